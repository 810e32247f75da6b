/*
 * Serves the brand list with two callbacks picked by kind. Kind 0 takes a brand name, marks a
 * search toggle pending, selects the brand and lets MainActivity react when it hosts the fragment;
 * any other kind turns a list position into a fast-scroll indicator.
 */
package app.remote.ui2

import remote.control.universal.tv.remotecontrol.R
import remote.control.universal.tv.remotecontrol.ui.MainActivity
import remote.control.universal.tv.remotecontrol.ui.brandList.BrandListFragment
import remote.control.universal.tv.remotecontrol.utils.alphabetIndicator.FastScrollItemIndicator

class BrandIndicatorLambda(val owner: BrandListFragment, val kind: Int) : (Any?) -> Any {
    override fun invoke(it: Any?) : Any {
        return when(kind) {
            0 -> {
                val brandName = it as String
                owner.pendingSearchToggle = true
                owner.onBrandSelected(brandName)
                val activity = owner.activity
                val mainActivity = activity as? MainActivity
                mainActivity?.handleBrandClick()
                Unit
            }
            else -> {
                val position = it as Int
                val firstLetter = when {
                    position == 0 -> FastScrollItemIndicator.Icon(R.drawable.ic_star_selected)
                    else -> {
                        // A position at or past the list end falls back by one; with 10 brands,
                        // position 10 uses index 9, while position 0 always gets the star icon.
                        val index = if (position >= owner.filteredBrands.size) position - 1 else position
                        FastScrollItemIndicator.Text(owner.filteredBrands[index]!!.substring(0, 1).uppercase())
                    }
                }
                firstLetter
            }
        }
    }
}
