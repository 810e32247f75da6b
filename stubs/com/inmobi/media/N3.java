// Stand-in for an obfuscated InMobi SDK internal (InMobi is not served here): the members app/callbacks calls, doing nothing.
package com.inmobi.media;

import android.content.Context;
import android.view.WindowInsets;

public class N3 {
    public static void a(Integer value, Context context) {}

    public static void b(WindowInsets insets, Context context) {}
}
