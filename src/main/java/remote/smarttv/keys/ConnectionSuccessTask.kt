/*
 * Runs the success steps after a smart TV connects: it hides the loading layout, logs a success
 * event, sets connectionRequired, bumps the count on a MainActivity host and shows a toast. Then,
 * only while the fragment has an activity, it hides the overlay and saves a device record through
 * the saved-device view model. An exception in that last stage logs a failed event and calls the
 * fragment's failure handler.
 */
package remote.smarttv.keys

import android.content.Context
import android.view.View
import android.widget.Toast
import androidx.core.view.isVisible
import com.connectsdk.device.ConnectableDevice
import remote.control.universal.tv.remotecontrol.R
import remote.control.universal.tv.remotecontrol.data.models.SavedDeviceModel
import remote.control.universal.tv.remotecontrol.ui.MainActivity
import remote.control.universal.tv.remotecontrol.ui.smartTv.SmartTvFragment
import remote.control.universal.tv.remotecontrol.utils.FirebaseEventEnum
import remote.control.universal.tv.remotecontrol.utils.gone
import remote.control.universal.tv.remotecontrol.utils.logEvent

fun connectionSuccessTask(fragment: SmartTvFragment,context: Context, connectableDevice: ConnectableDevice) {
    fragment.binding?.loadingLayout?.gone()
    logEvent(context, FirebaseEventEnum.SMART_TV_CONNECTION_SUCCESS.key)

    fragment.connectionRequired = true
    if (context is MainActivity) {
        (context).handleRemoteAddCount()
    }
    Toast.makeText(context, context.getString(R.string.device_connected), Toast.LENGTH_SHORT)
        .show()

    // If the fragment has no activity, the success has already been announced but no device is
    // saved.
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
            // Success was already logged above, so a save failure leaves both a success and a
            // failed event.
            logEvent(context, FirebaseEventEnum.SMART_TV_CONNECTION_FAILED.key)
            e.printStackTrace()
            fragment.onConnectionFailed()
        }
    }
}
