// Stand-in for an unidentified ad library's deferred call that DispatchRunnable's kind 12 runs; nothing in the app makes one.
package deferred;

public class DeferredCall {
    public static void execute(DeferredCall call) {}
}
