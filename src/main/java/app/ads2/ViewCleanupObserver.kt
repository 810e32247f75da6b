/*
 * On destroy, empties the ad container and removes from this.owner whatever observer observerRef
 * holds. The ref is read then, so it may be filled after construction.
 */
package app.ads2

import android.widget.FrameLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.jvm.internal.Ref

class ViewCleanupObserver(
    val container: FrameLayout?,
    val observerRef: Ref.ObjectRef<ViewCleanupObserver?>,
    val owner: LifecycleOwner,
) : DefaultLifecycleObserver {
    override fun onDestroy(owner: LifecycleOwner) {
        container?.removeAllViews()
        observerRef.element?.let { this.owner.lifecycle.removeObserver(it) }
    }
}
