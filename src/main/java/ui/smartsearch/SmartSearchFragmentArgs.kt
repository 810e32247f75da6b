package ui.smartsearch

import android.os.Bundle

/**
 * Navigation arguments: the brand name and the back-press ad flag.
 */
data class SmartSearchFragmentArgs(val brand: String, val showAdOnBackPress: Boolean) {
    companion object {
        /** Reads the two arguments the nav graph gives the search screen (both have defaults there). */
        @JvmStatic
        fun fromBundle(bundle: Bundle) =
            SmartSearchFragmentArgs(bundle.getString("brand")!!, bundle.getBoolean("showAdOnBackPress"))
    }
}
