/*
 * Shows a bottom-sheet dialog, built from the rename layout, that asks for a TV pairing code. OK
 * sends the typed code and closes the dialog: Android TVs get it through the AndroidTVControl
 * instance, and other devices get it through sendPairingCode on the device. Cancel disconnects the
 * device before closing. The clear icon shows only while the field has text, and after the dialog
 * is shown, focusKeyboardTask runs in the fragment's lifecycleScope.
 */
package remote.smarttv.keys

import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import remote.control.universal.tv.remotecontrol.databinding.RenameDialogBinding
import com.connectsdk.device.ConnectableDevice
import kotlinx.coroutines.launch
import remote.control.universal.tv.remotecontrol.R
import remote.control.universal.tv.remotecontrol.ui.smartTv.SmartTvFragment
import remote.control.universal.tv.remotecontrol.utils.androidRemote.AndroidTVControl
import remote.control.universal.tv.remotecontrol.utils.bottomSheetDialog
import remote.control.universal.tv.remotecontrol.utils.isAndroidTV
import remote.control.universal.tv.remotecontrol.utils.isVizio
import remote.control.universal.tv.remotecontrol.utils.setOnSafeClickListener

internal suspend fun ShowPairingDialog(
    fragment: SmartTvFragment,
    hostActivity: FragmentActivity,
    connectableDevice: ConnectableDevice
) {
    // fragment.layoutInflater needs an attached fragment; when it is not added, nothing is built
    // or shown.
    if (fragment.isAdded) {
        val renameItemBinding = RenameDialogBinding.inflate(fragment.layoutInflater)
        val paringDialog = hostActivity.bottomSheetDialog(renameItemBinding.root)
        paringDialog.setCanceledOnTouchOutside(false)
        renameItemBinding.textView2.text = hostActivity.getString(R.string.enter_pairing_code)

        // An exception from the Vizio check is only printed, and the field then keeps its layout
        // input type.
        try {
            if (isVizio(connectableDevice)) {
                renameItemBinding.nameET.inputType = InputType.TYPE_CLASS_NUMBER
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        renameItemBinding.cancelTV.setOnSafeClickListener {
            connectableDevice.disconnect()
            paringDialog.dismiss()
        }
        renameItemBinding.okTV.setOnSafeClickListener {
            if (isAndroidTV(connectableDevice)) {
                AndroidTVControl.getInstance(hostActivity).sendPin(renameItemBinding.nameET.text.toString())
            } else {
                connectableDevice.sendPairingCode(renameItemBinding.nameET.text.toString())
            }
            paringDialog.dismiss()
        }
        renameItemBinding.crossIV.setOnSafeClickListener {
            // Clearing the text fires afterTextChanged with empty text, which hides this icon
            // again.
            renameItemBinding.nameET.text.clear()
        }

        renameItemBinding.nameET.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                renameItemBinding.crossIV.isVisible = !s.isNullOrEmpty()
            }
        })
        if (fragment.isAdded) {
            paringDialog.show()
            // The coroutine is tied to the fragment's lifecycleScope, so focusKeyboardTask is
            // cancelled once the fragment is destroyed.
            fragment.lifecycleScope.launch {
                focusKeyboardTask(fragment, paringDialog, renameItemBinding)
            }
        }
    }

}
