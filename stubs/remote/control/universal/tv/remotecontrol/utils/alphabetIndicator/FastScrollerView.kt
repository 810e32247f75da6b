// Stand-in for indicator-fast-scroll's FastScrollerView (not served here): a vertical A-Z strip; touching an entry scrolls the list to its first item.
package remote.control.universal.tv.remotecontrol.utils.alphabetIndicator

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class FastScrollerView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0xFF102A43.toInt()
        textAlign = Paint.Align.CENTER
        textSize = 12 * resources.displayMetrics.scaledDensity
    }
    // Each entry with the adapter position of the first item it stands for.
    private val indicators = ArrayList<Pair<FastScrollItemIndicator, Int>>()
    private var recyclerView: RecyclerView? = null
    private var getItemIndicator: ((Int) -> Any?)? = null
    // The entry under the finger (null once it lifts) and the y of its middle, for the thumb.
    internal var onSelected: ((FastScrollItemIndicator?, Float) -> Unit)? = null

    fun setupWithRecyclerView(recyclerView: RecyclerView, getItemIndicator: (Int) -> Any?) {
        this.recyclerView = recyclerView
        this.getItemIndicator = getItemIndicator
        recyclerView.adapter?.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            // Only a full data-set change rebuilds the strip here, so inserts, removals and range
            // changes leave it stale, where the library's observer rebuilds on those too.
            override fun onChanged() = buildIndicators()
        })
        buildIndicators()
    }

    private fun buildIndicators() {
        indicators.clear()
        for (position in 0 until (recyclerView?.adapter?.itemCount ?: 0)) {
            // A value that is not a FastScrollItemIndicator is skipped in this stub, where the
            // library's callback is typed to return an indicator or null.
            val indicator = getItemIndicator?.invoke(position) as? FastScrollItemIndicator ?: continue
            if (indicators.none { it.first == indicator }) indicators.add(indicator to position)
        }
        invalidate()
    }

    private fun cellHeight() = height.toFloat() / indicators.size.coerceAtLeast(1)

    override fun onDraw(canvas: Canvas) {
        val cell = cellHeight()
        indicators.forEachIndexed { i, (indicator, _) ->
            val middle = cell * i + cell / 2
            when (indicator) {
                is FastScrollItemIndicator.Text ->
                    canvas.drawText(indicator.text, width / 2f, middle - (paint.ascent() + paint.descent()) / 2, paint)
                is FastScrollItemIndicator.Icon -> ContextCompat.getDrawable(context, indicator.iconRes)?.let {
                    val half = (minOf(width.toFloat(), cell) / 3).toInt()
                    it.setBounds(width / 2 - half, (middle - half).toInt(), width / 2 + half, (middle + half).toInt())
                    it.draw(canvas)
                }
            }
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (indicators.isEmpty()) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                val i = (event.y / cellHeight()).toInt().coerceIn(0, indicators.size - 1)
                val (indicator, position) = indicators[i]
                val layoutManager = recyclerView?.layoutManager
                if (layoutManager is LinearLayoutManager) layoutManager.scrollToPositionWithOffset(position, 0)
                else recyclerView?.scrollToPosition(position)
                onSelected?.invoke(indicator, cellHeight() * i + cellHeight() / 2)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> onSelected?.invoke(null, 0f)
        }
        return true
    }

    companion object {
        // The posted update: rebuilds the strip's entries from the list's current items.
        @JvmStatic
        fun applyPendingUpdate(view: FastScrollerView) = view.buildIndicators()
    }
}
