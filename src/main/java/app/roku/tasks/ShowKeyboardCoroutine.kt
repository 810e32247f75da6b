/*
 * Shows the soft keyboard for the keyboard dialog's text field after a 300 ms delay. If by then
 * the fragment has no activity, or its dialog is null or not showing, nothing happens.
 */
package app.roku.tasks

import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import remote.control.universal.tv.remotecontrol.databinding.RokuKeyboardDialogBinding
import kotlinx.coroutines.delay
import remote.control.universal.tv.remotecontrol.ui.rokuFragment.RokuFragment

internal suspend fun showKeyboardCoroutine(fragment: RokuFragment, dialogView: RokuKeyboardDialogBinding) {
    delay(300L)
    val ctx = fragment.activity ?: return
    val dlg = fragment.dialog
    if (dlg != null && dlg.isShowing) {
        val editText = dialogView.textInputEditText as EditText
        // The field takes focus before showSoftInput is called. SHOW_IMPLICIT is a request that
        // the system may decline.
        editText.requestFocus()
        val imm =
            ctx.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val editText2 = dialogView.textInputEditText as EditText
        imm.showSoftInput(editText2, InputMethodManager.SHOW_IMPLICIT)
    }
}
