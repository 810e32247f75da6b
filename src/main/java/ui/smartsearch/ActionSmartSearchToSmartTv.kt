/*
 * Navigation directions from the smart-search screen to the smart-TV screen, carrying the chosen
 * brand as the "brand" string argument. Equality and hashing depend only on brand, so two
 * instances with the same brand are equal and hash alike.
 */
package ui.smartsearch

import android.os.Bundle
import remote.control.universal.tv.remotecontrol.R
import androidx.navigation.NavDirections

class ActionSmartSearchToSmartTv(val brand: String) : NavDirections {
    override fun getActionId(): Int {
        return R.id.action_smartSearchFragment_to_smartTvFragment
    }

    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("brand", this.brand)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // An exact class match is required, so a subclass carrying the same brand is never equal
        // to this one.
        return if (other == null || javaClass != other.javaClass) {
            false
        } else if (brand != (other as ActionSmartSearchToSmartTv).brand) {
            false
        } else {
            true
        }
    }

    override fun hashCode(): Int {
        return this.brand.hashCode()
    }

    override fun toString(): String {
        return "ActionSmartSearchFragmentToSmartTvFragment(brand=" + this.brand + ")"
    }
}
