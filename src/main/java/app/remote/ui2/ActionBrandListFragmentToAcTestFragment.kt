/*
 * Describes navigation from the brand list to the AC test screen, carrying the chosen brand as the
 * only argument. Equality, hash and text form all depend only on brand, so two instances built
 * with the same brand are interchangeable.
 */
package app.remote.ui2

import android.os.Bundle
import androidx.navigation.NavDirections
import remote.control.universal.tv.remotecontrol.R

class ActionBrandListFragmentToAcTestFragment(val brand: String) : NavDirections {

    override fun getActionId(): Int = R.id.action_brandListFragment_to_acTestFragment

    override fun getArguments(): Bundle {
        val args = Bundle()
        args.putString("brand", brand)
        return args
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ActionBrandListFragmentToAcTestFragment) {
            return false
        }
        if (brand != other.brand) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // Uses only brand, matching equals, so equal directions always hash alike.
        return brand.hashCode()
    }

    override fun toString(): String {
        val builder = StringBuilder("ActionBrandListFragmentToAcTestFragment(brand=")
        builder.append(brand)
        builder.append(")")
        return builder.toString()
    }
}
