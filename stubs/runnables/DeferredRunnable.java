// Stand-in for an R8-merged runnable that app/schema/BridgeTask's cases 20-22 post (of no served library); it does nothing.
package runnables;

public final class DeferredRunnable implements Runnable {
    public DeferredRunnable(Object owner, int kind) {
    }

    @Override
    public void run() {
    }
}
