package app.ui.animation

import android.app.Activity

object ActivityHelper {
    /** The next screen fades in over the one that leaves. */
    fun prepareTransition(activity: Activity) {
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }
}
