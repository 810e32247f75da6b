/*
 * Handles a brand pick from the list: it logs the brand, passes it to the fragment's
 * onBrandSelected, then calls handleBrandClick when the hosting activity is a MainActivity and
 * skips that step otherwise.
 */
package app.remote.ui2

import remote.control.universal.tv.remotecontrol.ui.MainActivity
import remote.control.universal.tv.remotecontrol.ui.brandList.BrandListFragment
import remote.control.universal.tv.remotecontrol.utils.debugLog

class BrandSelectedLambda(val owner: BrandListFragment) : (Any?, Any?) -> Any {
    override operator fun invoke(p1: Any?, p2: Any?): Any {
        val brand = p1 as String
        p2 as Boolean
        debugLog("Brand : $brand")
        owner.onBrandSelected(brand)
        val activity = owner.activity
        val mainActivity = activity as? MainActivity
        mainActivity?.handleBrandClick()
        return Unit
    }
}
