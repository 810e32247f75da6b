package app.ui.animation

import android.app.Activity
import android.util.Log

object ActivityHelper {
    /** The next screen fades in over the one that leaves. */
    fun prepareTransition(activity: Activity) {
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    /** A device search has ended on this screen. */
    fun onSearchStopped(activity: Activity) {
        Log.d(activity.localClassName, "device search stopped")
    }
}
