package app.remote.ui2

import android.os.Bundle

/**
 * As a data class, equality and hashCode cover both fields.
 */
data class BrandListFragmentArgs(
    val type: String,
    val showAdOnBackPress: Boolean
) {
    companion object {
        /** Reads the two arguments the nav graph gives the brand list (both have defaults there). */
        @JvmStatic
        fun fromBundle(bundle: Bundle) =
            BrandListFragmentArgs(bundle.getString("type")!!, bundle.getBoolean("showAdOnBackPress"))
    }
}
