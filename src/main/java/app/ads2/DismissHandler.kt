/*
 * Dialog dismiss listener whose action is chosen by kind. Each branch casts target to the type
 * that kind expects, so a mismatched target throws ClassCastException when the dialog is
 * dismissed.
 */
package app.ads2

import android.content.DialogInterface
import com.vungle.ads.internal.presenter.y_2
import remote.control.universal.tv.remotecontrol.ui.MainActivity
import remote.control.universal.tv.remotecontrol.ui.acTest.AcTestFragment
import remote.control.universal.tv.remotecontrol.ui.container.ContainerFragment
import remote.control.universal.tv.remotecontrol.ui.tvTest.TestIrFragment
import remote.control.universal.tv.remotecontrol.utils.isConnectedToWifi
import remote.control.universal.tv.remotecontrol.utils.smartSearchBackCalled
import remote.control.universal.tv.remotecontrol.utils.setCanShowAoA

class DismissHandler(val target: Any?, val kind: Int) : DialogInterface.OnDismissListener {
    override fun onDismiss(di: DialogInterface) {
        when (kind) {
            // The cast is unchecked. A null target does nothing, and otherwise the function is
            // called with false.
            0 -> (target as ((Boolean) -> Unit)?)?.invoke(false)
            1 -> y_2.b(target as y_2, di)
            2 -> {
                val activity = target as MainActivity
                // smartSearchBackCalled runs only when the device is not on Wi-Fi, and only if it
                // is non-null.
                if (!isConnectedToWifi(activity)) {
                    smartSearchBackCalled?.invoke()
                }
            }
            3 -> {
                val acTestFragment = target as AcTestFragment
                acTestFragment.noIrErrorShown = true
            }
            4 -> {
                val containerFragment = target as ContainerFragment
                val activity2 = containerFragment.activity
                // A fragment already detached from its activity returns null here, so the flag is
                // not set.
                if (activity2 != null) {
                    setCanShowAoA(activity2, true)
                }
            }
            else -> {
                val testIrFragment = target as TestIrFragment
                testIrFragment.firstRun = true
            }
        }
    }
}
