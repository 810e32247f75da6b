// Stand-in for Amazon WhisperLink's (Fling SDK's) log, which no registry serves: its called members, to android.util.Log.
package logging;

import android.util.Log;

/**
 * Levels forward to android.util.Log, warn and warning alike; the metric methods record nothing.
 */
public final class DiscoveryLog {
    public static void debug(String tag, String message, Throwable error) {
        Log.d(tag, message, error);
    }

    public static void info(String tag, String message, Throwable error) {
        Log.i(tag, message, error);
    }

    public static void warn(String tag, String message, Throwable error) {
        Log.w(tag, message, error);
    }

    public static void warning(String tag, String message, Throwable error) {
        Log.w(tag, message, error);
    }

    public static void newMetricsSession() {
    }

    public static void recordMetric(String name, int kind, double value) {
    }

    public static void recordEvent(String name, int kind, double value) {
    }

    public static void error(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }
}
