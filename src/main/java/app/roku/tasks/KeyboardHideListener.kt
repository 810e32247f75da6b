/*
 * Hides the soft keyboard when the keyboard dialog is dismissed, using the window token of the
 * dialog binding's root view. The root is cast to FrameLayout, so the binding's root must be that
 * type or the cast throws ClassCastException.
 */
package app.roku.tasks

import android.content.Context
import android.content.DialogInterface
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import remote.control.universal.tv.remotecontrol.databinding.RokuKeyboardDialogBinding

class KeyboardHideListener(private val context: FragmentActivity, private val view: RokuKeyboardDialogBinding) :
    DialogInterface.OnDismissListener {
    override fun onDismiss(di: DialogInterface?) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val rootView = view.root as FrameLayout
        imm.hideSoftInputFromWindow(rootView.windowToken, 2)
    }
}
