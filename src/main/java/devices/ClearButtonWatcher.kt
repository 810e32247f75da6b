/*
 * Shows the clear icon crossIV while the watched text has non-whitespace content and hides it
 * otherwise. It works as a TextWatcher on a search field, and only onTextChanged acts. The binding
 * is held so the icon can be toggled from inside that callback.
 */
package devices

import android.text.Editable
import android.text.TextWatcher
import remote.control.universal.tv.remotecontrol.utils.gone
import remote.control.universal.tv.remotecontrol.utils.visible
import remote.control.universal.tv.remotecontrol.databinding.FragmentMyDevicesBinding

class ClearButtonWatcher(
    private val binding: FragmentMyDevicesBinding,
    private val mode: Int
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Every mode value, including the 0 that the fragment passes, runs the same check, so mode
        // does not change the result.
        when (mode) {
            0 -> {
                // Trimming first means a field holding only spaces, such as "   ", counts as empty
                // and hides the icon.
                if (s?.trim().toString() != "") {
                    binding.crossIV.visible()
                } else {
                    binding.crossIV.gone()
                }
            }
            1 -> {
                if (s?.trim().toString() != "") {
                    binding.crossIV.visible()
                } else {
                    binding.crossIV.gone()
                }
            }
            else -> {
                if (s?.trim().toString() != "") {
                    binding.crossIV.visible()
                } else {
                    binding.crossIV.gone()
                }
            }
        }
    }

    override fun afterTextChanged(s: Editable?) {}
}
