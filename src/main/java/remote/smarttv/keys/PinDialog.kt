package remote.smarttv.keys

import android.app.AlertDialog
import android.content.Context
import android.widget.EditText
import com.connectsdk.device.ConnectableDevice

/**
 * The prompt for the code that a TV shows when it pairs: done sends the typed code to the device,
 * cancel cancels the pairing. It cannot be dismissed otherwise.
 */
object PinDialog {
    class Builder {
        private var context: Context? = null
        private var device: ConnectableDevice? = null
        private var title = ""
        private var description = ""
        private var cancelText = ""
        private var doneText = ""

        fun setContext(context: Context) = apply { this.context = context }
        fun setDevice(device: ConnectableDevice) = apply { this.device = device }
        fun setTitle(title: String) = apply { this.title = title }
        fun setDescription(description: String) = apply { this.description = description }
        fun setCancelText(cancelText: String) = apply { this.cancelText = cancelText }
        fun setDoneText(doneText: String) = apply { this.doneText = doneText }

        fun build(): AlertDialog {
            val code = EditText(context)
            return AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(description)
                .setView(code)
                .setCancelable(false)
                .setNegativeButton(cancelText) { _, _ -> device?.cancelPairing() }
                .setPositiveButton(doneText) { _, _ -> device?.sendPairingCode(code.text.toString()) }
                .create()
        }
    }
}
