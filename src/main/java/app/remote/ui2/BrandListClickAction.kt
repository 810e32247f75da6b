/*
 * Handles brand list clicks, with kind choosing the action: 0 toggles search, 1 opens the search
 * field, 2 clears its text, and 3 or any other value shows the back interstitial ad. Every view
 * change goes through the fragment's binding and is skipped when the binding or the dialog view is
 * null.
 */
package app.remote.ui2

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import app.resources.RenameDialogBinding
import remote.control.universal.tv.remotecontrol.ui.brandList.BrandListFragment

class BrandListClickAction(val owner: BrandListFragment, val kind: Int) : () -> Unit {
    override fun invoke(){
        when(kind) {
            0 -> owner.toggleSearch()
            1 -> {
                // every list type opens the search field the same way
                when(owner.type){
                    "IR_AC", "IR_TV", "SMART_TV" -> Unit
                }
                // Records the open state, then hides the three header views and shows the services
                // text field in their place.
                owner.searchOpen = true
                val bindingRef = owner.binding
                if(bindingRef != null){
                    val dialog = bindingRef.renameDialog as RenameDialogBinding?
                    (dialog?.holder as ImageView?)?.visibility = View.GONE
                }
                if(bindingRef != null){
                    val dialog = bindingRef.renameDialog as RenameDialogBinding?
                    (dialog?.engine as TextView?)?.visibility = View.GONE
                }
                if(bindingRef != null){
                    val dialog = bindingRef.renameDialog as RenameDialogBinding?
                    (dialog?.listeners as ImageView?)?.visibility = View.GONE
                }
                val shownDialog = bindingRef?.renameDialog as RenameDialogBinding?
                (shownDialog?.services as EditText?)?.visibility = View.VISIBLE
                // The field is focused before the keyboard is requested, since showSoftInput acts
                // on the view holding input focus.
                val focusDialog = bindingRef?.renameDialog as RenameDialogBinding?
                (focusDialog?.services as EditText?)?.requestFocus()
                val act = owner.activity
                val imm = act?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                val inputDialog = bindingRef?.renameDialog as RenameDialogBinding?
                val input = inputDialog?.services as EditText?
                if (input != null) {
                    // The keyboard is requested only when the field exists.
                    imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT)
                }
            }
            2 -> {
                val binding = owner.binding
                // Clearing sets the field to empty text and leaves its visibility unchanged.
                val dialog = binding?.renameDialog as RenameDialogBinding?
                (dialog?.services as EditText?)?.setText("")
            }
            3 -> owner.showBackInterstitialAd()
            else -> owner.showBackInterstitialAd()
        }
    }
}
