// Stand-in for Connect SDK LG Cast's logger (not served here), which the capture classes call.
package logging;

import android.util.Log;

public class Logger {
    public static void debug(String message) {
        Log.d("LGCast", message);
    }

    public static void error(Throwable error) {
        Log.e("LGCast", String.valueOf(error), error);
    }
}
