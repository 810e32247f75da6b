package app.ir.test

import android.os.Bundle

/**
 * Holds only the brand string given to the IR test screen.
 */
data class TestIrFragmentArgs(val brand: String) {
    companion object {
        /** Reads the brand the nav graph gives the test screen (it has a default there). */
        @JvmStatic
        fun fromBundle(bundle: Bundle) = TestIrFragmentArgs(bundle.getString("brand")!!)
    }
}
