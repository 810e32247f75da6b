// Stand-in for an R8-merged runnable that app/schema/BridgeTask's cases 20-22 post (of no served library); it does nothing.
package model;

public final class ForwardingRunnable implements Runnable {
    public ForwardingRunnable(Object owner, int kind) {
    }

    @Override
    public void run() {
    }
}
