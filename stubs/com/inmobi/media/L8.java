// Stand-in for an obfuscated InMobi SDK internal (InMobi is not served here): the members app/callbacks calls, doing nothing.
package com.inmobi.media;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;

public class L8 extends View {
    public L8(Context context) { super(context); }

    public static void a(L8 l8) {}

    public static void b(L8 l8) {}

    public static void c(L8 l8, MediaPlayer player, int width, int height) {}
}
