package devices

import android.content.Context
import android.view.inputmethod.InputMethodManager
import kotlinx.coroutines.delay
import remote.control.universal.tv.remotecontrol.utils.gone
import remote.control.universal.tv.remotecontrol.utils.visible
import app.resources.RenameDialogBinding

suspend fun searchFieldFocusJob(
    fragment: MyDevicesFragment,
    binding: RenameDialogBinding
) {
    // Short pause before focusing the field and showing the keyboard
    delay(300)
    val activity = fragment.activity
    // The delay can outlast the fragment's attachment, and requireContext throws once detached, so
    // focus and keyboard need an attached activity.
    if (activity != null) {
        binding.certificate.requestFocus()
        val imm = fragment.requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(binding.certificate, InputMethodManager.SHOW_FORCED)
    }
    // Whitespace-only text counts as empty and hides the clear icon.
    if (binding.certificate.text?.trim().toString() != "") {
        binding.crossIV.visible()
    } else {
        binding.crossIV.gone()
    }
}
