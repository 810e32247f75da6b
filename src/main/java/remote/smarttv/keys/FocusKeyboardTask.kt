package remote.smarttv.keys

import android.content.Context
import android.view.inputmethod.InputMethodManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.coroutines.delay
import remote.control.universal.tv.remotecontrol.databinding.RenameDialogBinding
import remote.control.universal.tv.remotecontrol.ui.smartTv.SmartTvFragment

/**
 * Waits 300 ms, then focuses the code field and shows the soft keyboard. This is skipped if
 * the dialog closed or the fragment detached during the wait.
 */
suspend fun focusKeyboardTask(fragment: SmartTvFragment, dialog : BottomSheetDialog, binding : RenameDialogBinding) {
    delay(300)
    val activity = fragment.activity
    if (activity != null && dialog.isShowing && fragment.isAdded) {
        binding.nameET.requestFocus()
        val inputMethodManager =
            activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.showSoftInput(binding.nameET, InputMethodManager.SHOW_IMPLICIT)
    }
}
