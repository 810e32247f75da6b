/*
 * Runs a screen that steps through a brand's candidate IR remotes one at a time so each can be
 * tried on the TV. The brand comes from the navigation arguments and is passed to the view model,
 * whose device data fills commandMap, fixes the key order in remoteList and resets the current
 * remote to the first one. sendCommand transmits a named command from the current remote, while
 * showNextStep moves to the next remote or, after the last, shows a dialog that leaves the screen.
 * onDestroyView clears the binding, loaded remotes and dialog.
 */
package remote.control.universal.tv.remotecontrol.ui.tvTest

import android.annotation.SuppressLint
import android.app.Dialog
import android.util.Log
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.core.content.ContextCompat
import app.ir.test.TestIrClickHandler
import app.ir.test.TestIrFragmentArgs
import model.RemoteDevice
import org.koin.androidx.viewmodel.ext.android.viewModel
import remote.control.universal.tv.remotecontrol.R
import remote.control.universal.tv.remotecontrol.databinding.FragmentTestIrBinding
import remote.control.universal.tv.remotecontrol.ui.MainActivity
import remote.control.universal.tv.remotecontrol.utils.FirebaseEventEnum
import remote.control.universal.tv.remotecontrol.utils.logEvent
import remote.control.universal.tv.remotecontrol.utils.showNoButtonWorkedDialog
import remote.control.universal.tv.remotecontrol.utils.setOnSafeClickListener
import remote.control.universal.tv.remotecontrol.utils.sendTvIrCommand
import remote.control.universal.tv.remotecontrol.utils.vibrateOnButton
import app.ir.test.TestIrViewModel

class TestIrFragment : Fragment() {

    val viewModel : TestIrViewModel by viewModel()
    var commandMap: HashMap<String, RemoteDevice>? = null
    var muted: Boolean = false
    var currentRemote: RemoteDevice? = null
    private var brandName: String = ""
    /**
     * Position in remoteList of the remote under test; the counter shows it 1-based, so index 0 of
     * 5 remotes reads "1/5".
     */
    var currentIndex: Int = 0

    var noWorkDialog: Dialog? = null


    companion object {
        const val INITIAL_INDEX: Int = 0
    }
    var binding : FragmentTestIrBinding? = null
    /**
     * Holds commandMap's keys in one fixed order so that remotes can be reached by position; it is
     * cleared and refilled on every device update.
     */
    val remoteList = ArrayList<String>()



    @SuppressLint("SetTextI18n")
    fun showNextStep() {
        // The check group is hidden again before the next remote is offered.
        binding?.checkWorkGroup?.visibility = View.GONE
        commandMap?.let { map ->
            if (currentIndex < remoteList.size - 1) {
                // The index is raised before the lookup. With 3 remotes, index 1 becomes 2 and
                // shows "3/3"; the next call fails 2 < 2 and reaches the dialog. An empty list
                // gives 0 < -1, so it goes straight to the dialog.
                currentRemote = map[remoteList[++currentIndex]]
                binding?.remoteNumberTV?.text = "${currentIndex + 1}/${map.size}"

            } else {
                activity?.let { act ->
                    logEvent(act, FirebaseEventEnum.IR_TV_TEST_DEVICE_NONE_WORKED_ERROR_SHOWN.key)

                    // The dialog is built once per view and then reused; its callback navigates
                    // up.
                    if (noWorkDialog == null) {
                        val message = act.getString(R.string.no_remote_worked)
                        noWorkDialog = act.showNoButtonWorkedDialog(message) {
                            findNavController().navigateUp()
                        }
                    }

                    // A dialog that is already showing is dismissed and then shown again.
                    if (noWorkDialog?.isShowing == true) {
                        noWorkDialog?.dismiss()
                    }

                    noWorkDialog?.show()
                }
            }
        }
    }



    var firstRun = true

    fun sendCommand(command: String) {
        Log.e("TestIrFragment", "sendCommand: $command")
        // Returns without sending or vibrating when no remote is loaded, the fragment has no
        // activity, or the remote has no entry for the command. The second value of that entry is
        // the IR code.
        val remote = currentRemote ?: return
        val act = activity ?: return

        val irCode = remote.commands[command]?.second ?: return
        act.sendTvIrCommand(irCode)
        act.vibrateOnButton()
    }

    /**
     * Shows the mute test image while muted is true, otherwise the power test image.
     */
    fun updatePowerIcon() {
        activity?.let { act ->
            if (muted) {
                binding?.testIV?.setImageDrawable(ContextCompat.getDrawable(act, R.drawable.ic_test_mute_button))
            } else {
                binding?.testIV?.setImageDrawable(ContextCompat.getDrawable(act, R.drawable.ic_test_power_button))
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // An existing binding is reused; onDestroyView sets it to null, so a new view is inflated
        // only after the old one is destroyed.
        if (binding == null) {
            FragmentTestIrBinding.inflate(layoutInflater).apply {
                binding = this
            }
        }
        return binding!!.root
    }



    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        commandMap = null
        currentRemote = null
        noWorkDialog?.dismiss()
        noWorkDialog = null
    }


    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.let { act ->
            logEvent(act, FirebaseEventEnum.IR_TV_TEST_DEVICE_SCREEN_SHOWN.key)

            val args = arguments
            if (args != null) {
                // brandName stays at its empty default when the fragment has no arguments.
                brandName = TestIrFragmentArgs.fromBundle(args).brand
            }

            viewModel.loadRemotes(brandName)

            viewModel.device.observe(viewLifecycleOwner) { remotes ->
                commandMap = remotes
                remoteList.clear()
                remoteList.addAll(remotes.keys)
                currentIndex = INITIAL_INDEX
                // firstOrNull leaves currentRemote null for an empty result, so sendCommand then
                // returns early.
                currentRemote = remoteList.firstOrNull()?.let { remotes[it] }
                binding?.remoteNumberTV?.text = "${currentIndex + 1}/${remotes.size}"
            }
        }

        (activity as? MainActivity)?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                // The callback is tied to viewLifecycleOwner, so it is removed together with the
                // view.
                override fun handleOnBackPressed() {
                    findNavController().navigateUp()
                }
            }
        )


        // The screen's keys go through TestIrClickHandler, by its action numbers.
        binding?.topBar?.backIV?.setOnSafeClickListener(TestIrClickHandler(this, 0))
        binding?.startTestLayout?.startTestingTV?.setOnSafeClickListener(TestIrClickHandler(this, 1))
        binding?.powerTestTV?.setOnSafeClickListener(TestIrClickHandler(this, 2))
        binding?.muteTestTV?.setOnSafeClickListener(TestIrClickHandler(this, 3))
        binding?.testBtn?.setOnSafeClickListener(TestIrClickHandler(this, 4))
        binding?.leftArrow?.setOnSafeClickListener(TestIrClickHandler(this, 5))
        binding?.rightArrow?.setOnSafeClickListener(TestIrClickHandler(this, 6))
        binding?.crossLL?.setOnSafeClickListener(TestIrClickHandler(this, 7))
        // crossLL and noTV share action 7, just as tickLL and yesTV share action 8.
        binding?.noTV?.setOnSafeClickListener(TestIrClickHandler(this, 7))
        binding?.tickLL?.setOnSafeClickListener(TestIrClickHandler(this, 8))
        binding?.yesTV?.setOnSafeClickListener(TestIrClickHandler(this, 8))


    }

}
