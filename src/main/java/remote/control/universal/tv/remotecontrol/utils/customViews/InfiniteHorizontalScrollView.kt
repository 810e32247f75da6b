/*
 * Horizontal scroll view that keeps scrolling its first child in one direction and wraps around at
 * the end. A main-thread runnable reposts itself every 30 ms. startScrolling and stopScrolling
 * control that runnable, the window attach callbacks pause and resume it, and the first layout
 * starts it.
 */
package remote.control.universal.tv.remotecontrol.utils.customViews

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.ViewTreeObserver
import android.widget.HorizontalScrollView

class InfiniteHorizontalScrollView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : HorizontalScrollView(context, attrs, defStyleAttr) {

    private val handler = Handler(Looper.getMainLooper())
    private var scrollSpeed = 3 // Pixels per scroll step
    private var direction = ScrollDirection.LEFT_TO_RIGHT
    private var isScrolling = false

    enum class ScrollDirection {
        LEFT_TO_RIGHT,
        RIGHT_TO_LEFT
    }

    /**
     * Each tick moves 3 px, about 100 px per second. With a 1000 px child in a 400 px view the
     * furthest scroll is 600, so reaching 600 jumps back to 0, and right to left jumps from 0 to
     * 600.
     */
    private val scrollRunnable = object : Runnable {
        override fun run() {

            when (direction) {
                ScrollDirection.LEFT_TO_RIGHT -> {
                    smoothScrollBy(scrollSpeed, 0)
                    if (scrollX >= getChildAt(0).width - width) {
                        scrollTo(0, 0)
                    }
                }

                ScrollDirection.RIGHT_TO_LEFT -> {
                    smoothScrollBy(-scrollSpeed, 0)
                    if (scrollX <= 0) {
                        scrollTo(getChildAt(0).width - width, 0)
                    }
                }
            }


            handler.postDelayed(this, 30)
        }
    }

    init {
        // Wait for layout to be measured
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            // The listener removes itself after its first call, so it starts scrolling only once.
            override fun onGlobalLayout() {
                startScrolling()
                viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }

    fun startScrolling() {
        // Removing any queued run first keeps a single runnable posted, so repeated calls do not
        // speed up the scroll.
        stopScrolling()
        isScrolling = true
        handler.post(scrollRunnable)
    }

    fun stopScrolling() {
        isScrolling = false
        handler.removeCallbacks(scrollRunnable)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (isScrolling) {
            handler.removeCallbacks(scrollRunnable)
            handler.post(scrollRunnable)
        }
    }

    override fun onDetachedFromWindow() {
        // isScrolling is left unchanged so onAttachedToWindow can resume the scroll.
        handler.removeCallbacks(scrollRunnable)
        super.onDetachedFromWindow()
    }

    fun setScrollDirection(direction: ScrollDirection) {
        this.direction = direction
    }
}
