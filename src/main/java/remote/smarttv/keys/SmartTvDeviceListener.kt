/*
 * Handles connection SDK callbacks for one SmartTvFragment. When a device is ready, it is stored
 * in StreamingManager, a remote reload is flagged and IR mode is cleared. The brand then decides
 * the rest: Samsung opens its own control connection and saves the device, Android TV hands off to
 * AndroidTVControl with a TvConnectionListener, LG counts as connected at once and is saved, and
 * any other brand counts as a failure. Pairing requests show a PIN dialog or a confirm dialog
 * depending on their type, and connection failures are only logged.
 */
package remote.smarttv.keys

import android.app.AlertDialog
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.connectsdk.device.ConnectableDevice
import com.connectsdk.device.ConnectableDeviceListener
import com.connectsdk.service.DeviceService
import com.connectsdk.service.command.ServiceCommandError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import remote.control.universal.tv.remotecontrol.R
import remote.control.universal.tv.remotecontrol.data.models.SavedDeviceModel
import remote.control.universal.tv.remotecontrol.ui.MainActivity
import remote.control.universal.tv.remotecontrol.ui.smartTv.SmartTvFragment
import remote.control.universal.tv.remotecontrol.utils.FirebaseEventEnum
import remote.control.universal.tv.remotecontrol.utils.isNewAndroidTV
import remote.control.universal.tv.remotecontrol.utils.logEvent
import remote.control.universal.tv.remotecontrol.utils.StreamingManager
import remote.control.universal.tv.remotecontrol.utils.androidRemote.AndroidTVControl
import remote.control.universal.tv.remotecontrol.utils.samsung.SamsungControl

/**
 * Only the fragment is held here; everything it changes lives in the fragment and in the instances
 * returned by the getInstance calls.
 */
class SmartTvDeviceListener(private val fragment: SmartTvFragment) : ConnectableDeviceListener {

    override fun onDeviceReady(connectableDevice: ConnectableDevice) {
        val context = fragment.activity ?: return

        // These three updates happen for every ready device, including one that then falls to the
        // failure branch.
        StreamingManager.getInstance(context).setDevice(connectableDevice)
        StreamingManager.getInstance(context).needReloadRemote = true
        StreamingManager.getInstance(context).isIRMode = false

        when {
            // For Samsung, the success UI and the save run only if connectTo, the save and the
            // rest of this block return without throwing.
            StreamingManager.getInstance(context).isDeviceSamsung -> {
                val samsungActivity = fragment.activity
                if (samsungActivity != null) {


                    val savedScreenViewModel = fragment.viewModel.value as SavedDeviceViewModel


                    try {
                        if (fragment.binding?.overlayView?.isVisible == true) {
                            fragment.binding?.overlayView?.visibility = View.GONE
                        }
                        // Both flags are set before connectTo, so they stay true even when that
                        // call throws and the failure handler runs.
                        fragment.samsungConnected = true
                        fragment.connectionRequired = true
                        SamsungControl.getInstance(samsungActivity)
                            .connectTo(connectableDevice.ipAddress, connectableDevice.id, connectableDevice.modelName)

                        // Here the friendly name is trimmed of surrounding whitespace, which the
                        // LG path does not do.
                        val device = SavedDeviceModel(
                            time = System.currentTimeMillis(),
                            type = "SMART_TV",
                            name = connectableDevice.friendlyName.toString().trim(),
                            model = fragment.deviceName.orEmpty()
                        )
                        savedScreenViewModel.saveDevice(device)
                        // For Samsung, the count, success event and toast come after the save; for
                        // LG they come before it.
                        if (context is MainActivity) {
                            (context).handleRemoteAddCount()
                        }
                        logEvent(context, FirebaseEventEnum.SMART_TV_CONNECTION_SUCCESS.key)
                        Toast.makeText(
                            context,
                            context.getString(R.string.device_connected),
                            Toast.LENGTH_SHORT
                        ).show()

                    } catch (e: Exception) {
                        e.printStackTrace()
                        // A Samsung failure calls the fragment's handler but logs no failed event,
                        // unlike the LG path.
                        fragment.onConnectionFailed()
                    }
                }
            }
            // This branch is taken only if the device also has an AndroidTV or AndroidTV2 service;
            // an Android TV with neither moves on to the LG check and then the failure branch.
            StreamingManager.getInstance(context).isAndroidTV &&
                (connectableDevice.getServiceByName("AndroidTV") != null || connectableDevice.getServiceByName(
                    "AndroidTV2") != null) -> {

                val newAndroidTV = isNewAndroidTV(connectableDevice)

                // isNewAndroidTV decides which service's port is used, and that same flag is
                // passed on to connect.
                val port = if(newAndroidTV) connectableDevice.getServiceByName("AndroidTV2").serviceDescription.port else connectableDevice.getServiceByName(
                    "AndroidTV").serviceDescription.port


                AndroidTVControl.getInstance(context)
                    .connect(connectableDevice.ipAddress, port, newAndroidTV)

                // The listener is set after connect is called, and this branch saves, logs and
                // toasts nothing itself, leaving that to TvConnectionListener.
                AndroidTVControl.getInstance(context)
                    .setListener(TvConnectionListener(fragment, connectableDevice,context))

               return
            }
            // LG is treated as connected as soon as the device is ready: the event, flag, count
            // and toast come first, then the overlay and the save.
            StreamingManager.getInstance(context).isLG -> {
                logEvent(context, FirebaseEventEnum.SMART_TV_CONNECTION_SUCCESS.key)
                fragment.connectionRequired = true
                if (context is MainActivity) {
                    (context).handleRemoteAddCount()
                }
                Toast.makeText(
                    context,
                    context.getString(R.string.device_connected),
                    Toast.LENGTH_SHORT
                ).show()

                // The activity is checked again even though it was non-null on entry; if it is now
                // null, success has been announced but nothing is saved.
                if (fragment.activity != null) {
                    val savedScreenViewModel = fragment.viewModel.value as SavedDeviceViewModel
                    try {

                        if (fragment.binding?.overlayView?.isVisible == true) {
                            fragment.binding?.overlayView?.visibility = View.GONE
                        }

                        val device = SavedDeviceModel(
                            time = System.currentTimeMillis(),
                            type = "SMART_TV",
                            name = connectableDevice.friendlyName,
                            model = fragment.deviceName.orEmpty()
                        )
                        savedScreenViewModel.saveDevice(device)
                    } catch (e: Exception) {
                        logEvent(context, FirebaseEventEnum.SMART_TV_CONNECTION_FAILED.key)
                        e.printStackTrace()

                        fragment.onConnectionFailed()
                    }
                }
            }
            else -> {
                // Any brand not matched above is reported as failed even though the SDK said it
                // was ready.
                logEvent(context, FirebaseEventEnum.SMART_TV_CONNECTION_FAILED.key)
                fragment.onConnectionFailed()
            }
        }
    }

    /**
     * Disconnects are ignored; nothing here clears the device set in onDeviceReady.
     */
    override fun onDeviceDisconnected(connectableDevice: ConnectableDevice) {

    }

    override fun onPairingRequired(
        connectableDevice: ConnectableDevice, deviceService: DeviceService, pairingType: DeviceService.PairingType
    )
    {
        val context = fragment.activity ?: return
        when (pairingType) {
            // PIN and mixed pairing both use the same PinDialog, where the user types the key
            // shown on the TV.
            DeviceService.PairingType.PIN_CODE, DeviceService.PairingType.MIXED -> {
                val pinActivity = fragment.activity
                if (pinActivity != null) {
                    // The dialog is built inside a Main coroutine in the fragment's lifecycle
                    // scope, so it is skipped if that scope is cancelled before the coroutine
                    // runs.
                    fragment.lifecycleScope.launch(
                        Dispatchers.Main
                    ) {

                        val dialog = PinDialog.Builder()
                            .setContext(pinActivity)
                            .setDevice(connectableDevice)
                            .setTitle(pinActivity.getString(R.string.pairing_with_tv))
                            .setDescription(pinActivity.getString(R.string.please_enter_the_pairing_key_that_is_showing_on_your_tv))
                            .setCancelText(pinActivity.getString(R.string.cancel))
                            .setDoneText(pinActivity.getString(R.string.ok))
                            .build()
                        // The coroutine already runs on Main; the check here only skips showing
                        // the dialog when the fragment is not visible.
                        withContext(Dispatchers.Main) {
                            if (!fragment.isVisible) {
                                return@withContext
                            }

                            dialog.show()
                        }
                    }
                }
            }

            // First-screen pairing only asks for confirmation: OK just closes the dialog, Cancel
            // calls cancelPairing, and back or an outside tap cannot dismiss it.
            DeviceService.PairingType.FIRST_SCREEN -> {
                val builder =
                    AlertDialog.Builder(context)
                builder.setTitle("Pairing With Tv")
                builder.setMessage("Confirm Connection")
                builder.setPositiveButton(context.getString(R.string.ok), null)
                builder.setCancelable(false)
                builder.setNegativeButton(context.getString(R.string.cancel)) { _, _ ->
                    connectableDevice.cancelPairing()
                }
                val dialog = builder.create()
                // The dialog is built either way but shown only while the fragment is visible, so
                // a hidden fragment gets no prompt and no way to cancel.
                if (!fragment.isVisible) {
                    return
                }
                dialog.show()
            }

            else -> Log.e("SmartTvFragment", "onPairingRequired: nothing thought right now")
        }
    }

    /**
     * This only logs a failed event; it neither calls fragment.onConnectionFailed nor resets
     * StreamingManager.
     */
    override fun onConnectionFailed(
        connectableDevice: ConnectableDevice,
        serviceCommandError: ServiceCommandError
    ) {
        val context = fragment.activity

        if (context != null) {
            logEvent(context, FirebaseEventEnum.SMART_TV_CONNECTION_FAILED.key)
        }    }

    override fun onCapabilityUpdated(
        connectableDevice: ConnectableDevice,
        list: MutableList<String>,
        list2: MutableList<String>
    ) {
    }
}
