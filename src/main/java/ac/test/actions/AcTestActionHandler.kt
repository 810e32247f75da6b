/*
 * Runs one button action of an air-conditioner remote test screen, chosen by an integer action
 * code, and updates the fragment's test state. The IR branches check for an emitter and show the
 * work-test layout. They then change the fragment's temperature, fan speed or mode and refresh its
 * views. Next they pick the first key the current remote defines from an ordered list of
 * candidates, send that key's pair and vibrate. Other branches step back through candidate remotes
 * by index, advance the tutorial, dismiss a dialog, or save the remote and navigate to the AC
 * screen on success. All mutable state lives on the fragment (temperature, fanSpeed, coolHeatMode,
 * currentIndex, currentRemote), so each call starts from what the previous call left there.
 */
package ac.test.actions

import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import remote.control.universal.tv.remotecontrol.R
import remote.control.universal.tv.remotecontrol.data.models.SavedDeviceModel
import remote.control.universal.tv.remotecontrol.ui.MainActivity
import remote.control.universal.tv.remotecontrol.ui.acTest.AcTestFragment
import remote.control.universal.tv.remotecontrol.utils.FirebaseEventEnum
import remote.control.universal.tv.remotecontrol.utils.hasIrEmitter
import remote.control.universal.tv.remotecontrol.utils.logEvent
import remote.control.universal.tv.remotecontrol.utils.sendAcIrCommand
import remote.control.universal.tv.remotecontrol.utils.TinyDB
import remote.control.universal.tv.remotecontrol.utils.vibrateOnButton

/**
 * Each instance binds one fragment to one action code. Being a () -> Unit, it can be passed
 * wherever a no-argument callback is expected, and every invocation re-runs the same branch
 * against the fragment's current state.
 */
class AcTestActionHandler(val fragment: AcTestFragment, val action: Int) :
    () -> Unit {

    /**
     * Branches that need a context do nothing when fragment.activity is null. The IR branches also
     * do nothing when currentRemote is null, apart from showing the work-test layout.
     */
    override fun invoke() {
        when (action) {
            HANDLE_ACTION_NO -> {
                fragment.dismissDialog()
            }

            // Shares its structure with the temperature-up, mode, fan and power branches: emitter
            // check, layout shown, state changed, key chosen, pair sent, vibration.
            HANDLE_ACTION_TEMP_DOWN -> {
                fragment.activity?.let {
                    if (hasIrEmitter(it)) {
                        // The layout becomes visible before any key lookup, so it appears even
                        // when the remote has no matching key and nothing is sent.
                        fragment.binding?.thermostatPanel?.workTestLayout?.visibility =
                            View.VISIBLE
                        fragment.currentRemote?.let { remote ->
                            if (fragment.temperature > fragment.stepSize) {
                                // Reached only while temperature is above fragment.stepSize. With
                                // stepSize 16, a temperature of 17 becomes 16, and a later tap at
                                // 16 leaves it at 16. The text update and key lookup below still
                                // run for the unchanged value, so the same code is resent.
                                fragment.temperature -= 1
                            }
                            // The displayed value is updated whether or not a key is later found.
                            fragment.binding?.thermostatPanel?.tempText?.text =
                                fragment.temperature.toString()

                            // Absolute key for the new temperature, for example "T_23" for 23. The
                            // when below tests it first.
                            val tempCode = "T_${fragment.temperature}"

                            // Lookup order: absolute key first, then the combined state key, then
                            // relative step keys. For temperature 24, fanSpeed "2" and
                            // coolHeatMode "C" the combined key is "24_F_2_C". An empty result
                            // means no key matched and nothing is sent.
                            val commandKey = when {
                                remote.keys.containsKey(tempCode) -> "T_${fragment.temperature}"

                                remote.keys.containsKey("${fragment.temperature}_F_${fragment.fanSpeed}_${fragment.coolHeatMode}") -> "${fragment.temperature}_F_${fragment.fanSpeed}_${fragment.coolHeatMode}"
                                remote.keys.containsKey(KEY_TEMP_DOWN_PM) -> KEY_TEMP_DOWN_PM
                                remote.keys.containsKey(KEY_TEMP_DOWN) -> KEY_TEMP_DOWN
                                else -> ""
                            }

                            if (commandKey.isNotEmpty()) {
                                // Inside with, this is the looked-up entry. Its first element is
                                // converted with toInt() and its second is passed unchanged to
                                // sendAcIrCommand.
                                with(remote.keys[commandKey]) {
                                    val irCode = this?.first
                                    val irCommand = this?.second
                                    Log.e(
                                        "AcTestFragment",
                                        "setListeners: $commandKey\n${remote.name}\n$irCode\n$irCommand"
                                    )
                                    // Map lookup yields a nullable value, so the send and the
                                    // vibration happen only for a non-null entry.
                                    if (this != null) {
                                        it.sendAcIrCommand(
                                            first.toInt(),
                                            second
                                        )
                                        // Vibration follows the send call, so it only happens when
                                        // a pair was actually sent.
                                        vibrateOnButton(it)
                                    }
                                }
                            }
                        }
                    } else {
                        // Without an IR emitter, no state changes: temperature, text and layout
                        // keep their previous values.
                        fragment.showNoIrSensorError()
                    }
                }
            }

            HANDLE_ACTION_TUTORIAL -> {
                // First tap moves to the next tutorial step, the second one hides the tutorial
                if (!fragment.isTutorialShown) {
                    fragment.binding?.topGroup?.visibility = View.INVISIBLE
                    fragment.binding?.bottomGroup?.visibility = View.VISIBLE
                    fragment.isTutorialShown = true
                    fragment.activity?.let {
                        // The AC_TUTORIAL flag is written only on the first tap and only when the
                        // activity is attached. isTutorialShown is set on the fragment either way.
                        TinyDB.getInstance(it).putBoolean("AC_TUTORIAL", true)
                    }
                } else {
                    // isTutorialShown stays true, so every later tap repeats this hiding branch.
                    // GONE also removes the views from layout.
                    fragment.binding?.controlLayout?.visibility = View.GONE
                    fragment.binding?.footerView?.visibility = View.GONE
                }
            }

            // Mirrors the temperature-down branch in the other direction. Candidate keys are
            // "T_<temp>", the combined state key, "Temp+" and "TempUp", in that order.
            HANDLE_ACTION_TEMP_UP -> {
                fragment.activity?.let {
                    if (hasIrEmitter(it)) {
                        fragment.binding?.thermostatPanel?.workTestLayout?.visibility =
                            View.VISIBLE
                        fragment.currentRemote?.let { remote ->
                            if (fragment.temperature < fragment.maxAttempts) {
                                // Reached only while temperature is below fragment.maxAttempts.
                                // With maxAttempts 30, a temperature of 29 becomes 30, and further
                                // taps keep 30 while still resending its key.
                                fragment.temperature += 1
                            }
                            fragment.binding?.thermostatPanel?.tempText?.text =
                                fragment.temperature.toString()

                            val tempKey = "T_${fragment.temperature}"

                            val commandKey = when {
                                // The same absolute key as tempKey, rebuilt from the already
                                // updated temperature.
                                remote.keys.containsKey(tempKey) -> "T_${fragment.temperature}"

                                remote.keys.containsKey("${fragment.temperature}_F_${fragment.fanSpeed}_${fragment.coolHeatMode}") -> "${fragment.temperature}_F_${fragment.fanSpeed}_${fragment.coolHeatMode}"
                                remote.keys.containsKey(KEY_TEMP_UP_PLUS) -> KEY_TEMP_UP_PLUS
                                remote.keys.containsKey(KEY_TEMP_UP) -> KEY_TEMP_UP
                                else -> ""
                            }

                            if (commandKey.isNotEmpty()) {
                                Log.e("AcTestFragment", "setListeners: $commandKey")
                                with(remote.keys[commandKey]) {
                                    if (this != null) {
                                        it.sendAcIrCommand(
                                            first.toInt(),
                                            second
                                        )
                                        vibrateOnButton(it)
                                    }
                                }
                            }
                        }
                    } else {
                        fragment.showNoIrSensorError()
                    }
                }
            }

            // Codes 4 and 5 both delegate to tryNextRemote, so they behave identically.
            HANDLE_ACTION_NEXT -> {
                fragment.tryNextRemote()
            }

            HANDLE_ACTION_TRY_NEXT -> {
                fragment.tryNextRemote()
            }

            // Only "C" counts as cooling. Any other coolHeatMode, including an unset one, is
            // treated as heat and switches to "C".
            HANDLE_ACTION_MODE_HEATING_COOLING -> {
                fragment.activity?.let {
                    if (hasIrEmitter(it)) {
                        fragment.binding?.thermostatPanel?.workTestLayout?.visibility =
                            View.VISIBLE
                        fragment.currentRemote?.let { remote ->
                            val isCooling = fragment.coolHeatMode == "C"

                            // The mode, icon and label change before the lookup, so the screen
                            // shows the new mode even when no key is found and nothing is sent.
                            val commandKey = if (isCooling) {
                                fragment.coolHeatMode = "H"
                                fragment.binding?.thermostatPanel?.coolingHeatIcon?.setImageDrawable(
                                    ContextCompat.getDrawable(
                                        it,
                                        R.drawable.ic_heat
                                    )
                                )
                                fragment.binding?.thermostatPanel?.coolingHeatText?.text =
                                    it.getString(R.string.dry_heat)
                                when {
                                    // Mode_Heat is preferred over FHeat. An empty result sends
                                    // control to the combined and generic fallbacks below.
                                    remote.keys.containsKey(KEY_MODE_HEAT) -> KEY_MODE_HEAT
                                    remote.keys.containsKey(KEY_F_HEAT) -> KEY_F_HEAT
                                    else -> ""
                                }
                            } else {
                                fragment.coolHeatMode = "C"
                                fragment.binding?.thermostatPanel?.coolingHeatIcon?.setImageDrawable(
                                    ContextCompat.getDrawable(
                                        it,
                                        R.drawable.ic_cold
                                    )
                                )
                                fragment.binding?.thermostatPanel?.coolingHeatText?.text =
                                    it.getString(R.string.cooling)
                                when {
                                    // Mode_Cool is preferred over FCool. An empty result falls
                                    // through the same way as in the heat case.
                                    remote.keys.containsKey(KEY_MODE_COOL) -> KEY_MODE_COOL
                                    remote.keys.containsKey(KEY_F_COOL) -> KEY_F_COOL
                                    else -> ""
                                }
                            }

                            // The fallback uses the new coolHeatMode. With temperature 24 and
                            // fanSpeed "A", switching to heat looks for "24_F_A_H" before the
                            // generic Mode keys.
                            val keyCommandResult = if ( commandKey.isEmpty() ) {
                                when {
                                    remote.keys.containsKey("${fragment.temperature}_F_${fragment.fanSpeed}_${fragment.coolHeatMode}") -> "${fragment.temperature}_F_${fragment.fanSpeed}_${fragment.coolHeatMode}"

                                    // Generic Mode keys are tried only after both mode-specific
                                    // keys and the combined state key are missing. Mode wins over
                                    // Mode_Auto.
                                    remote.keys.containsKey(KEY_MODE) -> KEY_MODE
                                    remote.keys.containsKey(KEY_MODE_AUTO) -> KEY_MODE_AUTO
                                    else -> ""
                                }
                            } else commandKey

                            if (keyCommandResult.isNotEmpty()) {
                                with(remote.keys[keyCommandResult]) {
                                    if (this != null) {
                                        it.sendAcIrCommand(
                                            first.toInt(),
                                            second
                                        )
                                        vibrateOnButton(it)
                                    }
                                }
                            }
                        }

                    } else {
                        fragment.showNoIrSensorError()
                    }
                }
            }

            // Fan speed cycles "1" -> "2" -> "3" -> "A" -> "1", with the signal icons 2, 3, 4 and
            // 1 in that order. Any other fanSpeed stays unchanged and goes straight to the fallback
            // keys.
            HANDLE_ACTION_FAN_SPEED -> {
                fragment.activity?.let {
                    if (hasIrEmitter(it)) {
                        fragment.binding?.thermostatPanel?.workTestLayout?.visibility =
                            View.VISIBLE
                        fragment.currentRemote?.let { remote ->
                            val commandKey = when (fragment.fanSpeed) {
                                "1" -> {
                                    // Each case advances fanSpeed and its icon before choosing a
                                    // key. It prefers the FAN_ key and falls back to the Wind key
                                    // for the same speed.
                                    fragment.fanSpeed = "2"
                                    fragment.binding?.thermostatPanel?.signalIcon?.setImageDrawable(
                                        ContextCompat.getDrawable(
                                            it,
                                            R.drawable.ic_signal_2
                                        )
                                    )
                                    when {
                                        remote.keys.containsKey(KEY_FAN_MED) -> KEY_FAN_MED
                                        remote.keys.containsKey(KEY_WIND_MED) -> KEY_WIND_MED
                                        else -> ""
                                    }
                                }

                                "2" -> {
                                    // Reaching "3" selects FAN_HIGH or WindHigh.
                                    fragment.fanSpeed = "3"
                                    fragment.binding?.thermostatPanel?.signalIcon?.setImageDrawable(
                                        ContextCompat.getDrawable(
                                            it,
                                            R.drawable.ic_signal_3
                                        )
                                    )
                                    when {
                                        remote.keys.containsKey(KEY_FAN_HIGH) -> KEY_FAN_HIGH
                                        remote.keys.containsKey(KEY_WIND_HIGH) -> KEY_WIND_HIGH
                                        else -> ""
                                    }
                                }

                                "3" -> {
                                    // After "3" the cycle moves to "A", which looks up the
                                    // automatic fan keys.
                                    fragment.fanSpeed = "A"
                                    fragment.binding?.thermostatPanel?.signalIcon?.setImageDrawable(
                                        ContextCompat.getDrawable(
                                            it,
                                            R.drawable.ic_signal_4
                                        )
                                    )
                                    when {
                                        remote.keys.containsKey(KEY_FAN_AUTO) -> KEY_FAN_AUTO
                                        remote.keys.containsKey(KEY_WIND_AUTO) -> KEY_WIND_AUTO
                                        else -> ""
                                    }
                                }

                                "A" -> {
                                    // "A" wraps back to "1", which sends the low-speed keys.
                                    fragment.fanSpeed = "1"
                                    fragment.binding?.thermostatPanel?.signalIcon?.setImageDrawable(
                                        ContextCompat.getDrawable(
                                            it,
                                            R.drawable.ic_signal_1
                                        )
                                    )
                                    when {
                                        remote.keys.containsKey(KEY_FAN_LOW) -> KEY_FAN_LOW
                                        remote.keys.containsKey(KEY_WIND_LOW) -> KEY_WIND_LOW
                                        else -> ""
                                    }
                                }

                                else -> ""
                            }

                            // The fallback uses the already advanced fanSpeed. From "3" with
                            // temperature 22 and unit "C", it looks for "22_F_A_C".
                            val codeNextCommand = if ( commandKey.isEmpty() ) {
                                when {
                                    remote.keys.containsKey("${fragment.temperature}_F_${fragment.fanSpeed}_${fragment.coolHeatMode}") -> "${fragment.temperature}_F_${fragment.fanSpeed}_${fragment.coolHeatMode}"

                                    // FanSpeed, Fan and Auto are last-resort keys, tried in that
                                    // order only when the combined state key is absent.
                                    remote.keys.containsKey(KEY_FAN_SPEED) -> KEY_FAN_SPEED
                                    remote.keys.containsKey(KEY_FAN) -> KEY_FAN
                                    remote.keys.containsKey(KEY_AUTO) -> KEY_AUTO
                                    else -> ""
                                }
                            } else commandKey
                            if (codeNextCommand.isNotEmpty()) {
                                with(remote.keys[codeNextCommand]) {
                                    if (this != null) {
                                        it.sendAcIrCommand(
                                            first.toInt(),
                                            second
                                        )
                                        vibrateOnButton(it)
                                    }
                                }
                            }
                        }
                    } else {
                        fragment.showNoIrSensorError()
                    }
                }
            }

            // Steps back one entry in remoteKeys. At index 0 it shows a toast and reloads the
            // remote at index 0. The work-test layout is hidden. resetState runs both before and
            // after currentRemote changes. Nothing but the hiding and the first reset happens when
            // remoteMap is null.
            HANDLE_ACTION_NEXT_REMOTE_PREVIOUS -> {
                fragment.binding?.thermostatPanel?.workTestLayout?.visibility = View.GONE
                fragment.resetState()
                if (fragment.remoteMap != null) {
                    if (fragment.currentIndex > 0) {
                        // Temperature, fan and mode values were already reset above, so the newly
                        // chosen remote starts from a fresh state.
                        fragment.currentIndex--
                    } else {
                        fragment.activity?.let {
                            Toast.makeText(
                                it,
                                fragment.getString(R.string.you_are_at_start_of_list),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                    // remoteKeys must hold an entry at currentIndex. If that key is absent from
                    // remoteMap, currentRemote becomes null and the later IR branches send
                    // nothing.
                    fragment.currentRemote =
                        fragment.remoteMap!![fragment.remoteKeys[fragment.currentIndex]]

                    // Called again after currentRemote is replaced, so the reset also runs with
                    // the newly chosen remote in place.
                    fragment.resetState()
                    // The name label follows currentRemote and shows nothing when it is null.
                    fragment.binding?.thermostatPanel?.remoteNameText?.text =
                        fragment.currentRemote?.name
                }
            }

            // Prefers PowerOn and falls back to Power. The off branch prefers PowerOff with the
            // same Power fallback, so on a remote that defines only Power both buttons send the
            // same pair.
            HANDLE_ACTION_POWER -> {
                fragment.activity?.let {
                    if (hasIrEmitter(it)) {
                        fragment.binding?.thermostatPanel?.workTestLayout?.visibility =
                            View.VISIBLE
                        fragment.currentRemote?.let { remote ->
                            val powerKey = when {
                                remote.keys.containsKey(KEY_POWER_ON) -> KEY_POWER_ON
                                remote.keys.containsKey(KEY_POWER) -> KEY_POWER
                                else -> ""
                            }
                            if (powerKey.isNotEmpty()) {
                                with(remote.keys[powerKey]) {
                                    if (this != null) {
                                        it.sendAcIrCommand(
                                            first.toInt(),
                                            second
                                        )
                                        vibrateOnButton(it)
                                    }
                                }
                            }
                        }

                    } else {
                        fragment.showNoIrSensorError()
                    }
                }
            }

            // Unlike the other IR branches, neither power branch changes any fragment state; they
            // only look up a key and send it.
            HANDLE_ACTION_POWER_OFF -> {
                fragment.activity?.let {
                    if (hasIrEmitter(it)) {
                        fragment.binding?.thermostatPanel?.workTestLayout?.visibility =
                            View.VISIBLE
                        fragment.currentRemote?.let { remote ->
                            val powerKey = when {
                                remote.keys.containsKey(KEY_POWER_OFF) -> KEY_POWER_OFF
                                remote.keys.containsKey(KEY_POWER) -> KEY_POWER
                                else -> ""
                            }
                            if (powerKey.isNotEmpty()) {
                                with(remote.keys[powerKey]) {
                                    if (this != null) {
                                        it.sendAcIrCommand(
                                            first.toInt(),
                                            second
                                        )
                                        vibrateOnButton(it)
                                    }
                                }
                            }
                        }

                    } else {
                        fragment.showNoIrSensorError()
                    }
                }
            }

            // Logs the success event first, so it is recorded even when currentRemote is null and
            // nothing else happens.
            HANDLE_ACTION_IR_AC_TEST_REMOTE_SUCCESS -> {

                fragment.activity?.logEvent(FirebaseEventEnum.IR_AC_TEST_REMOTE_SUCCESS.key)

                fragment.currentRemote?.let {
                    // The device record uses the current time in milliseconds, the type "IR_AC"
                    // and the remote's name for both name fields.
                    fragment.viewModel.saveDevice(
                        SavedDeviceModel(
                            System.currentTimeMillis(),
                            "IR_AC",
                            it.name,
                            it.name
                        )
                    )


                    (fragment.activity as? MainActivity)?.handleRemoteAddCount()

                    // Navigation starts right after saveDevice is called and passes the remote's
                    // name as both the name and model arguments.
                    fragment.findNavController().navigate(
                        ActionAcTestFragmentToAcFragment(
                            it.name,
                            it.name
                        )
                    )
                }

            }

            else -> {
                // Any code not listed above, including negative values, pops the navigation back
                // stack.
                fragment.findNavController().popBackStack()
            }

        }
    }

    /**
     * Codes 0 to 11 select the branch in invoke. The strings are key names looked up in
     * remote.keys; each branch tries its preferred name first.
     */
    private companion object {
        const val HANDLE_ACTION_NO = 0
        const val HANDLE_ACTION_TEMP_DOWN = 1
        const val HANDLE_ACTION_TUTORIAL = 2
        const val HANDLE_ACTION_NEXT_REMOTE_PREVIOUS = 3
        const val HANDLE_ACTION_NEXT = 4
        const val HANDLE_ACTION_TRY_NEXT = 5
        const val HANDLE_ACTION_IR_AC_TEST_REMOTE_SUCCESS = 6
        const val HANDLE_ACTION_POWER = 7
        const val HANDLE_ACTION_POWER_OFF = 8
        const val HANDLE_ACTION_MODE_HEATING_COOLING = 9
        const val HANDLE_ACTION_FAN_SPEED = 10
        const val HANDLE_ACTION_TEMP_UP = 11

        const val KEY_TEMP_DOWN_PM = "Temp-"
        const val KEY_TEMP_DOWN = "TempDown"
        const val KEY_TEMP_UP_PLUS = "Temp+"
        const val KEY_TEMP_UP = "TempUp"
        const val KEY_MODE_HEAT = "Mode_Heat"
        const val KEY_F_HEAT = "FHeat"
        const val KEY_MODE_COOL = "Mode_Cool"
        const val KEY_F_COOL = "FCool"
        const val KEY_MODE = "Mode"
        const val KEY_MODE_AUTO = "Mode_Auto"
        const val KEY_FAN_MED = "FAN_MED"
        const val KEY_WIND_MED = "WindMed"
        const val KEY_FAN_HIGH = "FAN_HIGH"
        const val KEY_WIND_HIGH = "WindHigh"
        const val KEY_FAN_AUTO = "FAN_AUTO"
        const val KEY_WIND_AUTO = "WindAuto"
        const val KEY_FAN_LOW = "FAN_LOW"
        const val KEY_WIND_LOW = "WindLow"
        const val KEY_FAN_SPEED = "FanSpeed"
        const val KEY_FAN = "Fan"
        const val KEY_AUTO = "Auto"
        const val KEY_POWER_ON = "PowerOn"
        const val KEY_POWER_OFF = "PowerOff"
        const val KEY_POWER = "Power"
    }
}
