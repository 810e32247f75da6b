// Stand-in for an obfuscated InMobi SDK internal (InMobi is not served here): the members app/callbacks calls, doing nothing.
package com.inmobi.media;

import android.content.Context;

public class h1_2 {
    public static void a(Context context, h1_2 target) {}
}
