/*
 * Ties an animator held in a shared ref to a lifecycle: it pauses on pause and resumes on resume.
 * On destroy it clears the ad-showing flag, removes the update listeners and nulls the dialog ref.
 * Both refs are read at callback time, so their contents may be set after construction.
 */
package app.ads2

import android.app.Dialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.jvm.internal.Ref

class AnimatorLifecycleObserver(
    val animatorRef: Ref.ObjectRef<ContentHolder?>,
    val pauseFlag: AppCompatActivity,
    val clearRef: Ref.ObjectRef<Dialog?>,
) : DefaultLifecycleObserver {
    override fun onResume(owner: LifecycleOwner) {
        animatorRef.element?.animator?.resume()
    }

    override fun onPause(owner: LifecycleOwner) {
        animatorRef.element?.animator?.pause()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        AdPrefs.setAdShowing(pauseFlag, false)
        animatorRef.element?.animator?.removeAllUpdateListeners()
        clearRef.element = null
    }
}
