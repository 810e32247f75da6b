/*
 * Reacts to a dialog being shown. Kind 0 treats the target as a nullable one-argument callback and
 * passes it true. Any other kind casts the target to ContainerFragment and calls
 * setCanShowAoA(false) on its activity, skipping that call when the fragment has no activity.
 */
package app.ads2

import android.content.DialogInterface
import remote.control.universal.tv.remotecontrol.ui.container.ContainerFragment
import remote.control.universal.tv.remotecontrol.utils.setCanShowAoA

class DialogShowListener(
    private val target: Any?,
    private val kind: Int
) : DialogInterface.OnShowListener {
    override fun onShow(di: DialogInterface?) {
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val callback = target as ((Any?) -> Any?)?
                callback?.invoke(true)
            }
            else -> {
                val fragment = target as ContainerFragment
                fragment.activity?.setCanShowAoA(false)
            }
        }
    }
}
