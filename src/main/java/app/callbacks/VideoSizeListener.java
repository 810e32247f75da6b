/*
 * MediaPlayer video-size listener. It forwards the player and the new width and height to L8.c
 * when mode is 0 or to V6.a for any other mode, casting the stored view to the matching type.
 */
package app.callbacks;

import android.media.MediaPlayer;
import android.view.View;

import com.inmobi.media.L8;
import com.inmobi.media.V6;

public final class VideoSizeListener implements MediaPlayer.OnVideoSizeChangedListener {
    public final int mode;
    public final View view;

    public VideoSizeListener(View view, int i) {
        this.mode = i;
        this.view = view;
    }

    @Override
    public final void onVideoSizeChanged(MediaPlayer mediaPlayer, int i, int i2) {
        int currentMode = this.mode;
        View view = this.view;
        switch (currentMode) {
            case 0:
                // The view must be an L8 for mode 0 and a V6 otherwise, or this cast throws
                // ClassCastException.
                L8.c((L8) view, mediaPlayer, i, i2);
                return;
            default:
                V6.a((V6) view, mediaPlayer, i, i2);
                return;
        }
    }
}
