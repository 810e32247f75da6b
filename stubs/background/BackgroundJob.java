// Stand-in for an unidentified ad library's background job that DispatchRunnable's kind 11 runs; nothing in the app makes one.
package background;

public class BackgroundJob {
    public static void execute(BackgroundJob job) {}
}
