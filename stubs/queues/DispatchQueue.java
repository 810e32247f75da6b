// Stand-in for an unidentified dispatch queue that app/schema/BridgeTask's cases 22 and up post to (of no served library):
// it runs the task at once.
package queues;

public class DispatchQueue {
    public void dispatch(Runnable task) {
        task.run();
    }
}
