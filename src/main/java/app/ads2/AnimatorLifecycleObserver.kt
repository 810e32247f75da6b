package app.ads2

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import content.ContentHolder
import host.HostScreen
import kotlin.jvm.internal.Ref
import prefs.AdPrefs

class AnimatorLifecycleObserver(
    val animatorRef: Ref.ObjectRef<Any?>,
    val pauseFlag: HostScreen,
    val clearRef: Ref.ObjectRef<Any?>,
) : DefaultLifecycleObserver {
    override fun e(owner: LifecycleOwner) {
        (animatorRef.element as ContentHolder?)?.animator?.resume()
    }

    override fun f(owner: LifecycleOwner) {
        (animatorRef.element as ContentHolder?)?.animator?.pause()
    }

    /**
     * Clears the pause flag, drops animator listeners, and nulls clearRef so its holder is no
     * longer reachable through it.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        AdPrefs.setPauseFlag(pauseFlag, false)
        (animatorRef.element as ContentHolder?)?.animator?.removeAllUpdateListeners()
        clearRef.element = null
    }
}
