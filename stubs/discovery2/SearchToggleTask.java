// Stand-in for Amazon WhisperLink (Fling SDK), which no registry serves: the task that turns the any-account search on; it does nothing.
package discovery2;

public class SearchToggleTask implements Runnable {
    public SearchToggleTask(int kind, EndpointDiscoveryService service, boolean on) {
    }

    @Override
    public void run() {
    }
}
