/*
 * Reacts to text edits according to type. Type 0 refreshes a SearchView after each change. Type 1
 * rebuilds a brand fragment's search results and switches its views once the text has changed.
 * Other types turn each change into a key command sent through the target's sendKey. Each case
 * casts target when it runs, so target must match the type. beforeTextChanged does nothing for any
 * type.
 */
package app.resources

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import java.util.Locale
import remote.control.universal.tv.remotecontrol.ui.brandList.BrandListFragment
import remote.control.universal.tv.remotecontrol.ui.rokuFragment.RokuFragment

/** Text watcher shared by several owners; [type] selects how [target] is handled. */
class TextChangeWatcher(@JvmField val target: Any?, @JvmField val type: Int) : TextWatcher {

    override fun afterTextChanged(editable: Editable?) {
        when (type) {
            1 -> {
                val length = jc.s_2.B2(editable.toString()).toString().length
                // The length is measured on the processed text. A non-empty result shows the
                // search list and hides the popular and full lists (visibility 0 is visible, 8 is
                // gone). An empty result restores the lists and hides the search views.
                if (length > 0) {
                    val fragment = target as BrandListFragment
                    (fragment.binding?.popularBrandContainer as ConstraintLayout?)?.visibility = 8
                    (fragment.binding?.recyclerViewBrands as RecyclerView?)?.visibility = 8
                    (fragment.binding?.rvSearchList as RecyclerView?)?.visibility = 0
                    ((fragment.binding?.emptyState as EmptyStateBinding?)?.noDataIcon as ImageView?)?.visibility = 0
                    Log.e("brandListFragment", "afterTextChanged: $editable")
                    val query = jc.s_2.B2(editable.toString()).toString()
                    val brands = fragment.filteredBrands
                    val results = fragment.searchResults
                    // results is cleared before it is refilled, so each edit rebuilds the matches
                    // from filteredBrands instead of appending to old ones.
                    results.clear()
                    for (brand in brands) {
                        val brandLower = brand.lowercase(Locale.getDefault())
                        // Both sides are lowercased with the default locale, so matching ignores
                        // case.
                        val queryLower = query.lowercase(Locale.getDefault())
                        if (jc.s_2.s2(brandLower, queryLower, false)) {
                            results.add(brand)
                        }
                    }
                    // tvNoDataFound is shown only when no brand matched.
                    if (results.isEmpty()) {
                        (fragment.binding?.tvNoDataFound as TextView?)?.visibility = 0
                    } else {
                        (fragment.binding?.tvNoDataFound as TextView?)?.visibility = 8
                    }
                    // The adapter is notified once the results list is complete; a null adapter is
                    // skipped.
                    fragment.searchAdapter?.notifyDataSetChanged()
                } else {
                    val fragment = target as BrandListFragment
                    (fragment.binding?.rvSearchList as RecyclerView?)?.visibility = 8
                    (fragment.binding?.tvNoDataFound as TextView?)?.visibility = 8
                    (fragment.binding?.recyclerViewBrands as RecyclerView?)?.visibility = 0
                    (fragment.binding?.popularBrandContainer as ConstraintLayout?)?.visibility = 0
                    ((fragment.binding?.emptyState as EmptyStateBinding?)?.noDataIcon as ImageView?)?.visibility = 8
                }
            }
            else -> {}
        }
    }

    override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
        when (type) {
            0 -> {
                val view = target as SearchView
                view.V = view.p.text
                val empty = TextUtils.isEmpty(view.V)
                view.x(!empty)
                var visibility = 8
                // The visibility of w starts at 8 and becomes 0 only when U is true, N is false
                // and the text is empty; in that case u is hidden.
                if (view.U && !view.N && empty) {
                    view.u.visibility = 8
                    visibility = 0
                }
                view.w.visibility = visibility
                view.t()
                view.w()
                sequence.toString()
            }
            // Type 1 does nothing here because its filtering runs in afterTextChanged.
            1 -> {}
            else -> {
                // Null text sends nothing; empty text sends only a backspace when characters were
                // removed.
                if (sequence != null && (sequence.length != 0 || before > count)) {
                    // Deleting one character reports before 1 and count 0, so Backspace is sent.
                    // Typing one character reports before 0 and count 1, so the Lit_ command is
                    // sent only when the processed text is non-empty.
                    if (before > count) {
                        // More characters removed than added: treat as a backspace.
                        (target as RokuFragment).sendKey("Backspace")
                    } else if (jc.u_2.E2(sequence).toString().length > 0) {
                        (target as RokuFragment).sendKey("Lit_" + jc.u_2.E2(sequence))
                    }
                }
            }
        }
    }
}
