package callbacks

import android.media.MediaPlayer

/** The premium screen's background video plays over and over. */
class VideoPreparedListener : MediaPlayer.OnPreparedListener {
    override fun onPrepared(mp: MediaPlayer) {
        mp.isLooping = true
    }
}
