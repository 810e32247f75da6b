package app.roku.tasks

import android.content.DialogInterface
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

/** Opens the Roku keyboard sheet all the way, so that the soft keyboard leaves its field in sight. */
class DialogShowListener : DialogInterface.OnShowListener {
    override fun onShow(di: DialogInterface?) {
        (di as BottomSheetDialog).behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }
}
