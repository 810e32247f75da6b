// Stand-in for an obfuscated InMobi SDK internal (InMobi is not served here): the members app/callbacks calls, doing nothing.
package com.inmobi.media;

import android.app.ApplicationExitInfo;

public class a1_2 {
    public static void a(a1_2 target, ApplicationExitInfo info) {}
}
