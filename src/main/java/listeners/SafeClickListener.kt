package listeners

import remote.control.universal.tv.remotecontrol.databinding.RokuKeyboardDialogBinding
import remote.control.universal.tv.remotecontrol.ui.rokuFragment.RokuFragment

/** Kind 8: Done on the Roku keyboard sheet closes the sheet (its dismiss listener hides the keyboard). */
class SafeClickListener(private val kind: Int, private val binding: RokuKeyboardDialogBinding, private val fragment: RokuFragment) : () -> Unit {
    override fun invoke() {
        fragment.dialog?.dismiss()
    }
}
