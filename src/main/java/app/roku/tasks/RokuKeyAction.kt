/*
 * Turns an integer action code into one step on a RokuFragment when the object is invoked as a
 * function. Most codes send a named remote key through fragment.sendKey. Codes 11, 14 and 15 call
 * hideControlViews and then set visibilities on the fragment's binding to show one panel, and code
 * 15 also asks the view model for the app list. Code 20 opens a bottom-sheet keyboard that
 * forwards typing as keys. Codes 0 and 21 and unknown codes navigate back.
 */
package app.roku.tasks

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.lifecycleScope
import app.callbacks.RemoteKeyListener
import androidx.core.widget.doOnTextChanged
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import listeners.SafeClickListener
import remote.control.universal.tv.remotecontrol.R
import remote.control.universal.tv.remotecontrol.databinding.RokuKeyboardDialogBinding
import remote.control.universal.tv.remotecontrol.ui.MainActivity
import remote.control.universal.tv.remotecontrol.ui.rokuFragment.RokuFragment
import remote.control.universal.tv.remotecontrol.utils.bottomSheetDialog
import remote.control.universal.tv.remotecontrol.utils.setOnSafeClickListener

/**
 * Stores the fragment and a code fixed at construction, so a click handler can keep this object
 * and run it later as a plain () -> Unit.
 */
class RokuKeyAction(val fragment: RokuFragment, val action: Int) : () -> Unit
{
    override operator fun invoke()
    {
        // Codes 1 to 10, 12, 13 and 16 to 19 only send the key string shown. The remaining cases
        // change views, open the keyboard or navigate.
        when (action)
        {
            1 ->
            {
                fragment.sendKey("Info")
            }

            2 ->
            {
                fragment.sendKey("Select")
            }

            3 ->
            {
                fragment.sendKey( "Up")
            }
            4 ->
            {
                fragment.sendKey("Right")
            }
            5 ->
            {
                fragment.sendKey( "Left")
            }
            6 ->
            {
                fragment.sendKey( "Down")
            }

            7 ->
            {
                fragment.sendKey("VolumeMute")
            }

            8 ->
            {
                fragment.sendKey("VolumeUp")
            }

            9 ->
            {
                fragment.sendKey("VolumeDown")
            }

            10 ->
            {
                fragment.sendKey( "Rev")
            }
            11 ->
            {
                // Clears the control panels first, then shows the footer, scroll area and icon
                // while hiding the hint, subtitle and list, so only this layout stays visible.
                fragment.hideControlViews()
                fragment.binding?.footerView?.visibility = View.VISIBLE
                fragment.binding?.scrollView?.visibility = View.VISIBLE
                fragment.binding?.iconView?.visibility = View.VISIBLE
                fragment.binding?.hintView?.visibility = View.GONE
                fragment.binding?.subtitleText?.visibility = View.GONE
                fragment.binding?.recyclerView?.visibility = View.GONE
            }
            12 ->
            {
                fragment.sendKey("Play")
            }

            13 ->
            {
                fragment.sendKey("Fwd")
            }

            14 ->
            {
                // Same reset as code 11, but shows the spacer, hint and subtitle instead of the
                // footer and icon.
                fragment.hideControlViews()
                fragment.binding?.spacerView?.visibility = View.VISIBLE
                fragment.binding?.scrollView?.visibility = View.VISIBLE
                fragment.binding?.iconView?.visibility = View.GONE
                fragment.binding?.hintView?.visibility = View.VISIBLE
                fragment.binding?.subtitleText?.visibility = View.VISIBLE
                fragment.binding?.recyclerView?.visibility = View.GONE

            }

            15 ->
            {
                fragment.hideControlViews()
                // Shows the top view and the app list in place of the scroll area. The list is
                // filled only by the fetch below.
                fragment.binding?.topView?.visibility = View.VISIBLE
                fragment.binding?.scrollView?.visibility = View.GONE
                fragment.binding?.recyclerView?.visibility = View.VISIBLE

                // The fetch runs only while the fragment has an activity and the connected device
                // has a non-empty IP address. Otherwise the list is left as it was.
                if (fragment.getActivity() != null)
                {
                    val ipAddress = MainActivity.connectedDevice?.ipAddress
                    if (!ipAddress.isNullOrEmpty())
                    {
                        fragment.viewModel.fetchApps(
                            RokuFragmentCallback(
                                0,
                                fragment
                            )
                        )
                    }

                }
            }

            16 ->
            {
                fragment.sendKey("Power")
            }

            17 ->
            {
                fragment.sendKey( "Back")
            }

            18 ->
            {
                fragment.sendKey("Home")
            }

            19 ->
            {
                fragment.sendKey("InstantReplay")
            }

            20 ->
            {
                val activity = fragment.getActivity()
                if (activity != null && fragment.isAdded())
                {

                    // A new binding is inflated on every call, but it is wired up and placed in a
                    // dialog only while fragment.dialog is still null.
                    val binding1 = RokuKeyboardDialogBinding.inflate(fragment.layoutInflater)
                    // The dialog is built once and kept on the fragment, so later presses reuse it
                    // with its listeners instead of adding new ones.
                    if (fragment.dialog == null)
                    {
                        val dialog = activity
                            .bottomSheetDialog(binding1.root)
                        fragment.dialog = dialog
                        dialog?.setOnShowListener(DialogShowListener())
                        fragment.dialog?.setOnKeyListener(
                            DialogKeyDismissListener(
                                fragment
                            )
                        )
                        // The dismiss listener gets this first binding, which stays the dialog's
                        // content for as long as the dialog is kept.
                        fragment.dialog?.setOnDismissListener(KeyboardHideListener(activity, binding1))
                        binding1.textView.text = activity.getText(R.string.start_typing)
                        binding1.okTV.text = activity.getText(R.string.done)
                        binding1.appIcon.visibility = View.GONE
                        binding1.textInputEditText.setOnKeyListener(
                            RemoteKeyListener(fragment, 1)
                        )
                        // TextChangeWatcher's type 2 (that file stays out of the build, see README):
                        // a deletion sends Backspace, a typed character Lit_<character>.
                        binding1.textInputEditText.doOnTextChanged { sequence, _, before, count ->
                            if (sequence != null && (sequence.length != 0 || before > count)) {
                                // before > count means text was removed. Going from "ab" to "a"
                                // gives before 1 and count 0, so Backspace is sent. Typing "c"
                                // after "ab" gives before 0 and count 1, so Lit_c is sent, taken
                                // from the last character of the whole text.
                                if (before > count) {
                                    fragment.sendKey("Backspace")
                                } else if (sequence.last().toString().length > 0) {
                                    fragment.sendKey("Lit_" + sequence.last())
                                }
                            }
                        }
                        binding1.editText.visibility = View.GONE
                        binding1.okTV.setOnSafeClickListener(SafeClickListener(8, binding1, fragment))
                    }
                    // A dialog that is already showing is dismissed before show is called again,
                    // and that dismissal also runs the dismiss listener.
                    if (fragment.dialog?.isShowing == true)
                    {
                        fragment.dialog?.dismiss()
                    }
                    if (fragment.isAdded())
                    {
                        fragment.dialog?.show()
                        // Bring up the keyboard for the text field once the dialog is shown
                        fragment.lifecycleScope.launch {
                            // The 100 ms delay gives the shown dialog time to attach its window
                            // before focus and the soft keyboard are requested.
                            delay(100)
                            // When the dialog is reused, binding1 is a fresh inflation that is not
                            // on screen. Looking up its field's id in the dialog finds the field
                            // that is actually shown, and the fresh field is used only if no view
                            // is found.
                            val textField = fragment.dialog?.findViewById<View>(binding1.textInputEditText.id)
                                ?: binding1.textInputEditText
                            textField.requestFocus()
                            // The cast is a safe cast, so if there is no activity or the service
                            // is not an InputMethodManager, focus is still requested but no
                            // keyboard is shown.
                            val inputMethodManager = fragment.getActivity()
                                ?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
                            inputMethodManager?.showSoftInput(textField, InputMethodManager.SHOW_IMPLICIT)
                        }

                    }

                }
            }

            21 ->
            {
                // Code 21 and any unknown code both go through handleBackPress. Only code 0
                // dismisses and pops back.
                fragment.handleBackPress()
            }

            0 ->
            {
                fragment.dismissAndPopBack()
            }

            else ->
            {
                fragment.handleBackPress()
            }
        }
    }
}
