/*
 * Closes the RokuFragment's current dialog when the Back key is released. onKey always returns
 * false, so the key event is never marked as consumed and still goes on to the dialog's default
 * handling.
 */
package app.roku.tasks

import android.content.DialogInterface
import android.view.KeyEvent
import remote.control.universal.tv.remotecontrol.ui.rokuFragment.RokuFragment

class DialogKeyDismissListener(private val fragment: RokuFragment) :
    DialogInterface.OnKeyListener {
    override fun onKey(di: DialogInterface?, ki: Int, e: KeyEvent?): Boolean {
        if (ki == KeyEvent.KEYCODE_BACK && e!!.action == KeyEvent.ACTION_UP) {
            fragment.dialog?.dismiss()
        }
        return false
    }
}
