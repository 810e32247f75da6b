// Stand-in for AdMob's LoadAdError: the one error every stand-in load reports (no ad server here).
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }

    /** Stand-in helper, not an SDK member: posts the "no fill" failure to the main looper; nobody waits on it. */
    public static void failLater(Callback callback) {
        new Handler(Looper.getMainLooper()).post(() ->
                callback.onFailed(new LoadAdError(3, "No fill: no ad server or network in this build", "com.google.android.gms.ads")));
    }

    public interface Callback {
        void onFailed(LoadAdError error);
    }
}
