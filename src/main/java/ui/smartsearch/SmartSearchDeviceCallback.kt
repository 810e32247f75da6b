/*
 * Runs when a discovered device is picked: it stores the device as MainActivity's connected
 * device, sets reconnectPending, clears SmartSearchFragment.isFragmentResumed and then navigates.
 * A ROKU brand goes to the Roku screen by destination id. Any other brand goes to the smart-TV
 * screen with the brand as its argument, with null replaced by an empty string. Every caseId takes
 * the same path, and any exception during these steps is caught and ignored, so steps finished
 * before a failed navigate stay in effect.
 */
package ui.smartsearch

import androidx.navigation.fragment.findNavController
import com.connectsdk.device.ConnectableDevice
import remote.control.universal.tv.remotecontrol.R
import remote.control.universal.tv.remotecontrol.ui.MainActivity
import remote.control.universal.tv.remotecontrol.ui.smartSearch.SmartSearchFragment

class SmartSearchDeviceCallback(
    val fragment: SmartSearchFragment,
    val device: ConnectableDevice,
    val caseId: Int
) : () -> Unit {
    override operator fun invoke() {
        when (this.caseId) {
            0 -> {
                try {
                    if (fragment.activity != null) {
                        // Set before navigating, so it stays set even if navigation then throws.
                        MainActivity.Companion.connectedDevice = this.device
                        fragment.reconnectPending = true
                        SmartSearchFragment.isFragmentResumed = false
                        if (fragment.brandName == "ROKU") {
                            fragment.findNavController().navigate(R.id.rokuFragment, null)
                        } else {
                            // A null brand becomes "", so the non-null assertion below cannot
                            // throw; example: a null brandName navigates with brand="".
                            if (fragment.brandName == null) {
                                fragment.brandName = ""
                            }
                            if (fragment.brandName !is String) {
                                fragment.brandName =
                                    ""
                            }
                            val action = ActionSmartSearchToSmartTv(fragment.brandName!!)
                            fragment.findNavController().navigate(action)
                        }
                    }
                } catch (e: Exception) {
                }
            }

            else -> {
                // Same steps as case 0.
                try {
                    if (fragment.activity != null) {
                        MainActivity.Companion.connectedDevice = this.device
                        fragment.reconnectPending = true
                        SmartSearchFragment.isFragmentResumed = false
                        if (fragment.brandName == "ROKU") {
                            fragment.findNavController().navigate(R.id.rokuFragment, null)
                        } else {
                            if (fragment.brandName == null) {
                                fragment.brandName = ""
                            }
                            if (fragment.brandName !is String) {
                                fragment.brandName =
                                    ""
                            }
                            val action = ActionSmartSearchToSmartTv(fragment.brandName!!)
                            fragment.findNavController().navigate(action)
                        }
                    }
                } catch (e: Exception) {
                }
            }
        }
    }
}
