package app.ads2

import android.animation.ValueAnimator
import android.content.Context
import android.preference.PreferenceManager
import androidx.appcompat.app.AppCompatActivity

/** The loading dialog's animator with the callbacks its frames and its end run. */
class ContentHolder {
    var animator: ValueAnimator? = null
    var updateCallback: ((Int) -> Unit)? = null
    var endCallback: (() -> Unit)? = null
}

/** Runs when the loading dialog's animation ends: drops the dialog's lifecycle observer, then onDone. */
class LoadingFinishedListener(
    val onDone: () -> Unit,
    val activity: AppCompatActivity,
    val observer: AnimatorLifecycleObserver,
) : () -> Unit {
    override fun invoke() {
        activity.lifecycle.removeObserver(observer)
        onDone()
    }
}

/** Whether an ad (or its loading dialog) is on screen, kept in the default preferences. */
object AdPrefs {
    fun setAdShowing(context: Context, showing: Boolean) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("is_ad_showing", showing).apply()
    }
}
