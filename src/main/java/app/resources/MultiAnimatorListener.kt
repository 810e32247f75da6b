/*
 * Handles Animator callbacks by the integer type fixed at construction. Each case casts target to
 * the class that type expects and updates it when the animation starts, repeats, ends or is
 * cancelled. If target and type do not match, a ClassCastException is thrown at the first callback
 * that handles that type. A callback with no case for the type falls through to the adapter's own
 * empty behaviour.
 */
package app.resources

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import androidx.appcompat.widget.ActionBarOverlayLayout
import callback.AnimationCallbacks
import carousel.CarouselState
import com.google.android.material.behavior.HideBottomViewOnScrollBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.android.material.transformation.ExpandableTransformationBehavior
import listener.ListenerHolder
import loop.LoopingAnimation
import offset.OffsetAnimator
import remote.control.universal.tv.remotecontrol.ui.splash.SplashActivity
import remote.control.universal.tv.remotecontrol.utils.debugLog
import transition.TransitionRunner

/** Animator listener shared by several owners; [type] selects how [target] is handled. */
class MultiAnimatorListener(@JvmField val target: Any?, @JvmField val type: Int) : AnimatorListenerAdapter() {

    /**
     * For type 0, cancel and end clear the same two fields of the layout, so the layout is left
     * the same whichever way the animation stops.
     */
    override fun onAnimationCancel(animator: Animator?) {
        when (type) {
            0 -> {
                val layout = target as ActionBarOverlayLayout
                layout.w = null
                layout.k = false
            }
            else -> super.onAnimationCancel(animator)
        }
    }

    override fun onAnimationEnd(animator: Animator?) {
        when (type) {
            0 -> {
                val layout = target as ActionBarOverlayLayout
                layout.w = null
                layout.k = false
            }
            1 -> {
                (target as TransitionRunner).end()
                // The listener is removed after the runner ends, so later runs of this animator no
                // longer notify it.
                animator!!.removeListener(this)
            }
            2 -> {
                val holder = target as ListenerHolder
                // Copy so listeners may unregister while being notified.
                val list = ArrayList(holder.listeners)
                val size = list.size
                // Listeners are notified by index over the snapshot, whose size is fixed here, so
                // a listener added during notification is first called on the next event.
                for (i in 0 until size) {
                    list[i].onEnd(holder)
                }
            }
            3 -> {
                (target as HideBottomViewOnScrollBehavior<*>).h = null
            }
            5 -> {
                val behavior = target as BottomSheetBehavior<*>
                behavior.I(5)
                val reference = behavior.U
                // Layout is requested only when U is non-null and its get() returns non-null;
                // get() is read again for the call.
                if (reference != null && reference.get() != null) {
                    (behavior.U.get() as View).requestLayout()
                }
            }
            6 -> {
                com.google.android.material.datepicker.d_2.r(target)
                throw NullPointerException()
            }
            7 -> {
                val offsetAnimator = target as OffsetAnimator
                // The view's translation and the stored offset are both reset to zero, so they
                // agree after the animation ends.
                offsetAnimator.view.translationY = 0.0f
                offsetAnimator.updateOffset(0.0f)
            }
            9 -> {
                val behavior = target as SideSheetBehavior<*>
                behavior.w(5)
                val reference = behavior.p
                // Layout is requested only when p is non-null and its get() returns non-null, as
                // in type 5.
                if (reference != null && reference.get() != null) {
                    (behavior.p.get() as View).requestLayout()
                }
            }
            10 -> {
                val animation = target as LoopingAnimation
                animation.reset()
                // The animator is started again from its own end callback after reset, so it keeps
                // cycling as long as this listener stays attached.
                animation.animator.start()
            }
            11 -> {
                target as ExpandableTransformationBehavior
            }
            12 -> {
                super.onAnimationEnd(animator)
                val onEnd = (target as AnimationCallbacks).onEnd
                // The optional onEnd callback runs once per end, and a null callback is skipped.
                onEnd?.invoke()
            }
            13 -> {
                super.onAnimationEnd(animator)
                val activity = target as SplashActivity
                // The log and navigateNext run only while navigated is false.
                if (!activity.navigated) {
                    debugLog("Cancelled")
                    activity.navigateNext()
                }
            }
            else -> super.onAnimationEnd(animator)
        }
    }

    override fun onAnimationRepeat(animator: Animator?) {
        when (type) {
            8 -> {
                super.onAnimationRepeat(animator)
                val state = target as CarouselState
                // The index wraps modulo the item count; with 3 items an index of 2 becomes 0. An
                // empty item list makes the modulo throw ArithmeticException. dirty is set after
                // each step.
                state.index = (state.index + 1) % state.config.items.size
                state.dirty = true
            }
            else -> super.onAnimationRepeat(animator)
        }
    }

    override fun onAnimationStart(animator: Animator?) {
        when (type) {
            // For type 2, start mirrors end: a copy of the listener list gets onStart in list
            // order.
            2 -> {
                val holder = target as ListenerHolder
                val list = ArrayList(holder.listeners)
                val size = list.size
                for (i in 0 until size) {
                    list[i].onStart(holder)
                }
            }
            6 -> {
                com.google.android.material.datepicker.d_2.r(target)
                throw NullPointerException()
            }
            else -> super.onAnimationStart(animator)
        }
    }
}
