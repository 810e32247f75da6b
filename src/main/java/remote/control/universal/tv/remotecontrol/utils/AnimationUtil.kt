/*
 * View animation helper.
 */
package remote.control.universal.tv.remotecontrol.utils

import android.content.Context
import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation

object AnimationUtil {
    /** Grows the view a little and back, over and over. */
    fun zoomInOut(context: Context, view: View) {
        // Scales from 1 to 1.08 about the view's centre (pivots at 0.5), 700 ms each way with
        // reverse, so one pulse takes 1.4 s and repeats until the view's animation is cleared or
        // replaced.
        view.startAnimation(ScaleAnimation(1f, 1.08f, 1f, 1.08f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
            duration = 700
            repeatMode = Animation.REVERSE
            repeatCount = Animation.INFINITE
        })
    }
}
