/*
 * Runs one step of the IR test screen's flow, picking the step by the actionId fixed at
 * construction. As a () -> Unit it can be passed wherever a no-argument callback is expected. The
 * steps move from the start panel to choosing the power or mute test, then sending that IR
 * command. They then step back through the remote list using remoteList and currentIndex. Finally
 * they save the working remote and open the TV screen. The handler reads and writes fragment
 * fields such as muted, firstRun, currentIndex, currentRemote and noWorkDialog directly, so that
 * state is shared with TestIrFragment.
 */
package app.ir.test

import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import remote.control.universal.tv.remotecontrol.R
import remote.control.universal.tv.remotecontrol.data.models.SavedDeviceModel
import remote.control.universal.tv.remotecontrol.ui.MainActivity
import remote.control.universal.tv.remotecontrol.ui.tvTest.TestIrFragment
import remote.control.universal.tv.remotecontrol.utils.FirebaseEventEnum
import remote.control.universal.tv.remotecontrol.utils.errorDialog
import remote.control.universal.tv.remotecontrol.utils.hasIrEmitter
import remote.control.universal.tv.remotecontrol.utils.logEvent

// Actions of the IR test screen, chosen by actionId.
class TestIrClickHandler(
    private val fragment: TestIrFragment,
    private val actionId: Int
) : () -> Unit {

    override fun invoke() {
        when (actionId) {

            // Closes any open no-work dialog and clears the fragment's reference before leaving
            // the screen. The reference is cleared even if the dialog was not showing.
            0 -> {
                fragment.noWorkDialog?.apply {
                    if (isShowing) dismiss()
                    fragment.noWorkDialog = null
                }
                fragment.findNavController().navigateUp()
            }

            1 -> {
                fragment.activity?.let {
                    logEvent(it, FirebaseEventEnum.IR_TV_TEST_DEVICE_START_BTN_PRESS.key)
                }
                fragment.binding?.startTestLayout?.root?.visibility = View.GONE
                fragment.binding?.actionFrame?.visibility = View.VISIBLE
            }

            2 -> {
                // Action 2 picks the power test (muted false) and action 3 the mute test. Action 4
                // later reads this flag to choose which command to send.
                fragment.muted = false
                fragment.updatePowerIcon()
                fragment.binding?.actionFrame?.visibility = View.GONE
                fragment.binding?.badgeFrame?.visibility = View.VISIBLE
            }

            3 -> {
                fragment.muted = true
                fragment.updatePowerIcon()
                fragment.binding?.actionFrame?.visibility = View.GONE
                fragment.binding?.badgeFrame?.visibility = View.VISIBLE
            }

            4 -> {
                Log.e("TestIrFragment", "setListeners: ${fragment.currentRemote?.commands}")
                fragment.activity?.let { activity ->
                    if (activity.hasIrEmitter()) {
                        // With an IR emitter the chosen command is sent and the did-it-work prompt
                        // group is shown.
                        if(fragment.muted){
                            fragment.sendCommand("mute")
                        }else{
                            fragment.sendCommand("powerOnOff")
                        }
                        fragment.binding?.checkWorkGroup?.visibility = View.VISIBLE
                    } else {
                        // Without an emitter the error dialog appears only on the first press, and
                        // dismissing it moves on through showNextStep. Later presses do nothing.
                        if (fragment.firstRun) {
                            fragment.firstRun = false
                            fragment.activity?.let {
                                logEvent(it, FirebaseEventEnum.IR_TV_TEST_DEVICE_NO_IR_ERROR_SHOWN.key)
                                val dialog = it.errorDialog(
                                    it.getString(R.string.error),
                                    it.getString(R.string.your_device_does_not_have_ir_sensor),
                                    { },
                                    { }
                                )
                                dialog.setOnDismissListener { fragment.showNextStep() }
                                dialog.show()
                            }
                        }
                    }
                }
            }

            5 -> {
                fragment.binding?.checkWorkGroup?.visibility = View.GONE
                fragment.commandMap?.let { deviceMap ->
                    if (fragment.currentIndex > 0) {
                        fragment.currentIndex --
                    } else {
                        fragment.activity?.let {
                            Toast.makeText(it,fragment.getString(R.string.you_are_at_start_of_list) , Toast.LENGTH_SHORT).show()
                        }
                    }
                    // This also runs at index 0, so the first remote is reselected and its counter
                    // rewritten.
                    fragment.currentRemote = deviceMap[fragment.remoteList[fragment.currentIndex]]
                    fragment.binding?.remoteNumberTV?.text = "${fragment.currentIndex + 1}/${deviceMap.size}"
                }
            }

            // Actions 6 and 7 both hand over to the fragment's showNextStep.
            7,6 -> fragment.showNextStep()

            8 -> {
                fragment.activity?.let { logEvent(it, FirebaseEventEnum.IR_TV_TEST_DEVICE_SUCCESS.key) }
                // Without a current remote action 8 stops here, after the success event has
                // already been logged.
                val device = fragment.currentRemote ?: return
                val viewModel = fragment.viewModel
                viewModel.apply {
                    val timestamp = System.currentTimeMillis()
                    // The remote's name fills both name arguments of the saved model, and the
                    // current time in milliseconds is the first argument.
                    val savedDeviceModel = SavedDeviceModel(
                        timestamp,
                        "IR_TV",
                        device.name,
                        device.name
                    )
                    // Saves the device only if none with this name is stored yet.
                    viewModelScope.launch(Dispatchers.IO) {
                        val saveRepo = saveRepo
                        val name = savedDeviceModel.name
                        // The insert happens only when no saved device already has this name, so
                        // repeated successes do not add duplicates.
                        if (saveRepo.countByName(name) == 0) {
                            saveRepo.insert(savedDeviceModel)
                        }
                    }
                }
                (fragment.activity as? MainActivity)?.handleRemoteAddCount()
                // The name is passed as both name and model. Navigation does not wait for the save
                // coroutine to finish.
                fragment.findNavController().navigate(
                    ActionTestIrFragmentToTvFragment(
                        name = device.name,
                        model = device.name
                    )
                )
            }


            else -> {
                // Any unlisted actionId makes the same navigate-up as action 0, without touching the
                // dialog.
                fragment.findNavController().navigateUp()
            }
        }
    }
}
