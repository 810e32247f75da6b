/*
 * Returns the stored fragment, possibly null; index plays no part in the result.
 */
package app.renrovik

import androidx.fragment.app.Fragment
import kotlin.jvm.functions.Function0 as VoidCallback

class FragmentSupplier(
    val fragment: Fragment?,
    val index: Int
): VoidCallback<Fragment?> {
    override fun invoke(): Fragment? {
        val index1 = index
        return fragment
    }

}
