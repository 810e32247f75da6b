/*
 * Waits, then adds one discovered device to the search fragment's shared device list and switches
 * the screen between the device list and the searching state. A device that is not DLNA, or is
 * Samsung, is added after 2 seconds; a non-Samsung DLNA device waits 6 seconds more. The list is
 * changed in place and the adapter refreshed with notifyDataSetChanged, which needs the main
 * thread. searchEnabled remembers which of the two screens was last shown, so each analytics event
 * fires once per switch rather than once per device.
 */
package ui.smartsearch

import android.view.View
import com.connectsdk.device.ConnectableDevice
import kotlinx.coroutines.delay
import remote.control.universal.tv.remotecontrol.R
import remote.control.universal.tv.remotecontrol.ui.smartSearch.SmartSearchFragment
import remote.control.universal.tv.remotecontrol.utils.FirebaseEventEnum
import remote.control.universal.tv.remotecontrol.utils.isDLNA
import remote.control.universal.tv.remotecontrol.utils.isDeviceSamsung
import remote.control.universal.tv.remotecontrol.utils.logEvent

suspend fun DeviceCheckCoroutine(
    fragment: SmartSearchFragment,
    device: ConnectableDevice?
) {
    delay(2000L)
    // Checked after the delay because the fragment may have been removed while suspended; a
    // detached fragment gets no list or view changes.
    if (!fragment.isAdded) {
        return
    }
    // A null device skips everything, including the view update below.
    val newDevice = device ?: return
    val devices = fragment.devices
    run l1@{
        // An already-listed device is not added again, but the visible state below is still
        // refreshed.
        if (devices.contains(newDevice)) {
            return@l1
        }
        if (!isDLNA(newDevice) || isDeviceSamsung(newDevice)) {
            if (!devices.contains(newDevice)) {
                devices.add(newDevice)
                fragment.adapter?.notifyDataSetChanged()
            }
            return@l1
        }
        // Non-Samsung DLNA devices are listed only after a further delay
        delay(6000L)
        // Attachment is checked again after the second wait; if the fragment is detached, the
        // device is not added.
        if (fragment.isAdded) {
            val currentDevices = fragment.devices
            // Another call may have added this device during the 6-second wait; this return also
            // skips the view update, unlike the earlier contains check, which only leaves the
            // block.
            if (currentDevices.contains(newDevice)) {
                return
            }
            if (!currentDevices.contains(newDevice)) {
                currentDevices.add(newDevice)
                fragment.adapter?.notifyDataSetChanged()
            }

        }
    }

    val activity = fragment.activity
    if (activity != null) {
        // Any listed device shows the list. Example: the first device arrives while searchEnabled
        // is false, so the flag is set and one list-shown event is logged; later calls log nothing
        // until the list empties.
        if (fragment.devices.size > 0) {
            if (!fragment.searchEnabled) {
                fragment.searchEnabled = true
                val hostActivity = fragment.activity
                if (hostActivity != null) {
                    // A ROKU brand logs the Roku event; any other brandName, null included, logs
                    // the smart-TV event.
                    if (fragment.brandName == "ROKU") {
                        hostActivity
                            .logEvent(FirebaseEventEnum.ROKU_DEVICE_LIST_SCREEN_SHOWN.key)
                    } else {
                        hostActivity
                            .logEvent(FirebaseEventEnum.SMART_TV_AVAILABLE_DEVICES_LIST_SHOWN.key)
                    }
                }
            }
            val textView = fragment.binding?.includedBinding?.titleTV
            textView?.setText(activity.getString(R.string.available_devices))
            fragment.binding?.animationView?.setVisibility(View.GONE)
            fragment.binding?.rootLayout?.setVisibility(View.GONE)
            fragment.binding?.listView?.setVisibility(View.VISIBLE)
        } else {
            // An empty list returns to the searching view, and an event is logged only when
            // switching away from the list state.
            if (fragment.searchEnabled) {
                fragment.searchEnabled = false
                val hostActivity = fragment.activity
                if (hostActivity != null) {
                    if (fragment.brandName == "ROKU") {
                        hostActivity
                            .logEvent(FirebaseEventEnum.ROKU_SEARCH_DEVICE_SCREEN_SHOWN.key)
                    } else {
                        hostActivity
                            .logEvent(FirebaseEventEnum.SMART_TV_SEARCH_DEVICE_SCREEN_SHOWN.key)
                    }
                }
            }
            val textView3 = fragment.binding?.includedBinding?.titleTV
            textView3?.setText(activity.getString(R.string.searching_device))
            fragment.binding?.animationView?.setVisibility(View.VISIBLE)
            fragment.binding?.rootLayout?.setVisibility(View.VISIBLE)
            fragment.binding?.listView?.setVisibility(View.GONE)
        }
    }
}
