// Stand-in for an obfuscated InMobi SDK internal (InMobi is not served here): the members app/callbacks calls, doing nothing.
package com.inmobi.media;

import android.animation.ValueAnimator;
import android.view.View;

public class Z0 {
    public static void a(I7 target, View view, ValueAnimator animator) {}

    public static void b(I7 target, View view, ValueAnimator animator) {}
}
