/*
 * Describes navigation from the brand list to the IR test screen with the brand as its only bundle
 * argument, and equals, hashCode and toString all rest on that one value.
 */
package app.remote.ui2

import android.os.Bundle
import androidx.navigation.NavDirections
import remote.control.universal.tv.remotecontrol.R

class ActionBrandListFragmentToTestIrFragment(val brand: String) : NavDirections {

    override fun getActionId(): Int = R.id.action_brandListFragment_to_testIrFragment

    override fun getArguments(): Bundle {
        val bundle = Bundle()
        bundle.putString("brand", brand)
        return bundle
    }

    override operator fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ActionBrandListFragmentToTestIrFragment) {
            return false
        }
        val that = other
        // Two directions are equal only when their brand strings match by content.
        if (!brand.equals(that.brand)) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        return brand.hashCode()
    }

    override fun toString(): String = "ActionBrandListFragmentToTestIrFragment(brand=" + brand + ")"
}
