// Stand-in for indicator-fast-scroll's FastScrollerThumbView (not served here): a bubble beside the strip showing the entry being touched.
package remote.control.universal.tv.remotecontrol.utils.alphabetIndicator

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.TextView

class FastScrollerThumbView(context: Context, attrs: AttributeSet?) : TextView(context, attrs) {
    init {
        gravity = Gravity.CENTER
        setTextColor(0xFFFFFFFF.toInt())
        setBackgroundColor(0xFF1565C0.toInt())
        visibility = INVISIBLE
    }

    fun setupWithFastScroller(fastScrollerView: FastScrollerView) {
        // Setting the one onSelected slot replaces any thumb set up earlier, where the library
        // adds each thumb to a list of selection callbacks.
        fastScrollerView.onSelected = { indicator, y ->
            visibility = if (indicator == null) INVISIBLE else VISIBLE
            text = (indicator as? FastScrollItemIndicator.Text)?.text
            setCompoundDrawablesWithIntrinsicBounds((indicator as? FastScrollItemIndicator.Icon)?.iconRes ?: 0, 0, 0, 0)
            translationY = y - height / 2f
        }
    }
}
