// Stand-in for an obfuscated InMobi SDK internal (InMobi is not served here): the members app/callbacks calls, doing nothing.
package com.inmobi.media;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;

public class V6 extends View {
    public V6(Context context) { super(context); }

    public static void a(V6 v6, MediaPlayer player, int width, int height) {}
}
