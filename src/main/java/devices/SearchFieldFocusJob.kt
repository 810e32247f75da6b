/*
 * Focuses the search field and raises the keyboard after a short delay, then matches the clear
 * icon to the text already in the field.
 */
package devices

import android.content.Context
import android.view.inputmethod.InputMethodManager
import kotlinx.coroutines.delay
import remote.control.universal.tv.remotecontrol.utils.gone
import remote.control.universal.tv.remotecontrol.utils.visible
import remote.control.universal.tv.remotecontrol.databinding.FragmentMyDevicesBinding

suspend fun searchFieldFocusJob(
    fragment: MyDevicesFragment,
    binding: FragmentMyDevicesBinding
) {
    // Short pause before focusing the field and showing the keyboard
    delay(300)
    val activity = fragment.activity
    // A null activity means the fragment is detached, where requireContext would throw, so focus
    // and keyboard are skipped.
    if (activity != null) {
        binding.searchET.requestFocus()
        val imm = fragment.requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(binding.searchET, InputMethodManager.SHOW_FORCED)
    }
    // Uses the same rule as ClearButtonWatcher, for text that is present before any edit fires it.
    if (binding.searchET.text?.trim().toString() != "") {
        binding.crossIV.visible()
    } else {
        binding.crossIV.gone()
    }
}
