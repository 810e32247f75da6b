package ui.smartsearch

import android.content.Context
import remote.control.universal.tv.remotecontrol.ui.smartSearch.SmartSearchFragment

/** Kind 10: Retry on the search screen's "no device found" dialog searches again. */
class RetrySearchAction(private val kind: Int, private val context: Context, private val target: Any) : () -> Unit {
    override fun invoke() {
        val fragment = target as SmartSearchFragment
        if (fragment.isAdded) fragment.startSearch()
    }
}
