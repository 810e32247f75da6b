/*
 * Handles touches in one of four ways, chosen by kind. Kind 0 tracks tap timing, kinds 1 and 2
 * pass the event to a static handler, and any other kind turns a touch on the Roku fragment into a
 * direction or select command. For the Roku kind, ACTION_DOWN records the start point, ACTION_MOVE
 * locks one direction, and ACTION_UP sends that direction, or Select, then resets. The gesture
 * state lives in the fragment's direction, startX, startY, isTouching and swipeLocked fields and
 * carries over between events.
 */
package app.touch

import android.util.Log
import android.view.MotionEvent
import android.view.View
import com.unity3d.ads.adplayer.AndroidWebViewContainer
import gesture.GestureArea
import remote.control.universal.tv.remotecontrol.ui.rokuFragment.RokuFragment
import kotlin.math.abs

class RemoteTouchListener(
    val target: Any?,
    val kind: Int
) : View.OnTouchListener {

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        var handled = true
        when (kind) {
            0 -> {
                val tracker: TapTracker = this.target as TapTracker
                // If taps are more than 300 ms apart, or elapsed is
                // negative because the clock moved back, isDoubleTap is cleared before onTapUp. It
                // is then set again for the next tap.
                if (event.action == MotionEvent.ACTION_UP) {
                    val elapsed = System.currentTimeMillis() - tracker.lastTapTime
                    if (elapsed < 0 || elapsed > 300) {
                        tracker.isDoubleTap = false
                    }
                    tracker.onTapUp()
                    tracker.isDoubleTap = true
                    tracker.lastTapTime = System.currentTimeMillis()
                }
                // Returns false for every action, including ACTION_UP, so the view's own touch
                // handling still runs after the tap is tracked.
                return false
            }

            1 -> {
                return AndroidWebViewContainer.a(target as AndroidWebViewContainer, view, event)
            }
            2 -> {
                return GestureArea.handleTouch(target as GestureArea, view, event)
            }

            else -> {
                val fragment: RokuFragment = this.target as RokuFragment
                view.performClick()
                val action = event.actionMasked
                if (action == MotionEvent.ACTION_DOWN) {
                    // Keeps the enclosing scroll view from taking over this gesture's moves; a
                    // null binding or scroll view skips this.
                    fragment.binding?.scrollView?.requestDisallowInterceptTouchEvent(true)
                    fragment.isTouching = true
                    fragment.startX = abs(event.getX())
                    fragment.startY = abs(event.getY())
                    Log.e("none", "MotionEvent.ACTION_DOWN")
                } else if (action == MotionEvent.ACTION_MOVE) {
                    // Deltas are start minus current, so moving left or up gives positive values.
                    // Both are null when no ACTION_DOWN has set a start point. While swipeLocked
                    // is true, no direction can lock, and release sends Select.
                    val deltaX = fragment.startX?.let { it - event.getX() }
                    val deltaY = fragment.startY?.let { it - event.getY() }
                    val signX = deltaX?.let { Math.signum(it) }
                    var signY: Float? = null
                    if (deltaY != null) {
                        signY = Math.signum(deltaY)
                    }
                    // Lock in a swipe direction once the finger has moved more than 5 px
                    if (deltaX != null && deltaY != null && fragment.direction == -1 && !fragment.swipeLocked && (abs(deltaX) > 5.0f || abs(deltaY) > 5.0f)) {
                        // Moves the start point to the current position, so later moves are
                        // measured from here.
                        fragment.startY = abs(event.getY())
                        fragment.startX = abs(event.getX())
                        // Ties go to the vertical axis. For example, a move from (100, 200) to
                        // (80, 203) gives deltaX 20 and deltaY -3, so the horizontal branch runs
                        // and signX 1 locks Left.
                        if (abs(deltaX) <= abs(deltaY)) {
                            // signY 1 means the finger moved up the screen, because deltaY is
                            // start minus current.
                            if (signY != null && signY == 1.0f && (fragment.direction == -1 || fragment.direction == fragment.directionUp)) {
                                fragment.direction = fragment.directionUp
                                Log.e("none", "init: Up")
                            } else if (signY != null && signY == -1.0f && (fragment.direction == -1 || fragment.direction == fragment.directionDown)) {
                                fragment.direction = fragment.directionDown
                                Log.e("none", "init: Down")
                            }
                        } else if (signX != null && signX == 1.0f && (fragment.direction == -1 || fragment.direction == 0)) {
                            fragment.direction = 0
                            Log.e("none", "init: Left")
                        } else if (signX != null && signX == -1.0f && (fragment.direction == -1 || fragment.direction == fragment.directionRight)) {
                            fragment.direction = fragment.directionRight
                            Log.e("none", "init: Right")
                        }
                    }
                    Log.e(
                        "none",
                        "onCreate: current coordinates = (" + deltaX + " (" + signX + ") , " + deltaY + " (" + signY + "))"
                    )
                    Log.e("none", "MotionEvent.ACTION_MOVE")
                } else if (action == MotionEvent.ACTION_UP) {
                    // With no locked direction, such as a tap or a move under 5 px on both axes,
                    // release sends Select.
                    if (fragment.direction == -1) {
                        fragment.sendSelect("Select")
                    } else if (fragment.direction == 0) {
                        fragment.sendDirection("Left")
                    } else if (fragment.direction == fragment.directionRight) {
                        fragment.sendDirection("Right")
                    } else if (fragment.direction == fragment.directionUp) {
                        fragment.sendDirection("Up")
                    } else if (fragment.direction == fragment.directionDown) {
                        fragment.sendDirection("Down")
                    }
                    // Clears all gesture state, so the next ACTION_DOWN starts fresh and a stale
                    // start point cannot feed the next move.
                    fragment.isTouching = false
                    fragment.direction = -1
                    fragment.startX = null
                    fragment.startY = null
                    Log.e("none", "MotionEvent.ACTION_UP")
                } else {
                    // Cancel frees the scroll view to intercept again and drops any locked
                    // direction, so nothing is sent. isTouching and the start point keep their
                    // values until the next gesture.
                    if (action == MotionEvent.ACTION_CANCEL) {
                        fragment.binding?.scrollView?.requestDisallowInterceptTouchEvent(false)
                        fragment.direction = -1
                        Log.e("none", "MotionEvent.ACTION_CANCEL")
                    } else if (action == MotionEvent.ACTION_POINTER_DOWN) {
                        Log.e("none", "MotionEvent.ACTION_POINTER_DOWN")
                    } else if (action == MotionEvent.ACTION_POINTER_UP) {
                        Log.e("none", "MotionEvent.ACTION_POINTER_UP")
                    } else {
                        // Only unlisted actions report false; every listed action, pointer ones
                        // included, returns true.
                        handled = false
                    }
                }
                return handled
            }
        }
    }
}
