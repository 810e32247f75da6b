/*
 * Describes navigation from the brand list to the smart search screen, passing the brand and a
 * back-press ad flag in the argument bundle. The flag is fixed at false here, so it always reaches
 * the destination as false.
 */
package app.remote.ui2

import android.os.Bundle
import androidx.navigation.NavDirections
import remote.control.universal.tv.remotecontrol.R

class ActionBrandListFragmentToSmartSearchFragment(val brand: String) : NavDirections {
    val showAdOnBackPress: Boolean = false

    override fun getActionId(): Int {
        return R.id.action_brandListFragment_to_smartSearchFragment
    }

    override fun getArguments(): Bundle {
        val bundle = Bundle()
        bundle.putString("brand", brand)
        bundle.putBoolean("showAdOnBackPress", showAdOnBackPress)
        return bundle
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ActionBrandListFragmentToSmartSearchFragment) {
            return false
        }
        if (brand != other.brand) {
            return false
        }
        return showAdOnBackPress == other.showAdOnBackPress
    }

    override fun hashCode(): Int {
        // Combines both fields the way equals compares them; for brand "a" (hash 97) and false
        // (JVM hash 1237) it gives 97*31+1237 = 4244.
        return ((brand.hashCode() * 31) + showAdOnBackPress.hashCode())
    }

    override fun toString(): String {
        return "ActionBrandListFragmentToSmartSearchFragment(brand=" + brand + ", showAdOnBackPress=" + showAdOnBackPress + ")"
    }
}
