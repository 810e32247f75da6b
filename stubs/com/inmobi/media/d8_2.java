// Stand-in for an obfuscated InMobi SDK internal (InMobi is not served here): the members app/callbacks calls, doing nothing.
package com.inmobi.media;

import android.view.View;

import java.lang.ref.WeakReference;

public class d8_2 {
    public static void a(WeakReference reference) {}

    public static void b(WeakReference reference) {}

    public static void a(d8_2 target, D7 item, View view) {}
}
