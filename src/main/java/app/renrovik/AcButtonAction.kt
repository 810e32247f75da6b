/*
 * Handles a tap on one AC remote button. It reads and updates the AC state held on the fragment,
 * refreshes the thermostat panel, and sends at most one infrared command. Each infrared branch
 * first needs an activity, an IR emitter and a device (sharedHelper); if any is missing, the tap
 * does nothing and no state changes. The branch then picks a command key from the device's
 * commands map, trying specific names before generic ones. It sends the stored pair through
 * sendAcIrCommand and then vibrates. State changes made before the lookup stay even when no key
 * matches, so later taps build on them.
 */
package app.renrovik

import android.util.Log
import binding.ThermostatPanelBinding
import androidx.core.content.ContextCompat as ColorStateLoader
import androidx.navigation.fragment.findNavController
import kotlin.jvm.functions.Function0 as VoidCallback
import remote.control.universal.tv.remotecontrol.R
import remote.control.universal.tv.remotecontrol.ui.ac.AcFragment
import remote.control.universal.tv.remotecontrol.utils.hasIrEmitter
import remote.control.universal.tv.remotecontrol.utils.sendAcIrCommand
import remote.control.universal.tv.remotecontrol.utils.vibrateOnButton

/**
 * fragment holds the shared AC state the branches read and write: fanSpeed, coolHeatMode
 * (cooling "C" or heating "H") and temperature.
 */
class AcButtonAction(
    val fragment: AcFragment,
    val buttonId: Int,
) : VoidCallback<Unit> {
    // buttonId selects the action: 0 navigates back, 1 powers on, 2 powers off,
    // 3 toggles cooling/heating, 4 cycles the fan speed, 5 raises and 6 lowers the
    // temperature; any other value calls clearGlideRequests().
    override fun invoke() {
            // buttonId is a val, so each instance always takes the same branch, and branches 1 to
            // 6 repeat the same three guards before acting.
            when (buttonId) {
                // Branch 0 skips those guards and moves up one level in the fragment's navigation
                // graph, so it works even without an IR emitter.
                0 -> fragment.findNavController().navigateUp()

                1 -> {
                    // A fragment detached from its activity ends the tap here, before any state or
                    // view changes.
                    val ctx = fragment.activity ?: return
                    // Devices without an IR emitter get no command and no vibration.
                    if (!hasIrEmitter(ctx)) return
                    // sharedHelper provides the device whose commands map holds a pair for each
                    // key name; without a device the tap is ignored.
                    val dev = fragment.sharedHelper ?: return
                    val cmds = dev.commands
                    // PowerOn is preferred over the generic Power key; with neither present, key
                    // is null and nothing is sent.
                    val key = when {
                        cmds.containsKey("PowerOn") -> "PowerOn"
                        cmds.containsKey("Power") -> "Power"
                        else -> null
                    }
                    if (key != null) {
                        // containsKey can be true while the stored value is null, so the value
                        // itself is checked before sending.
                        val cfg = cmds[key]
                        if (cfg != null) {
                            // The pair's first element is converted to Int and passed along with
                            // the second; vibration happens only after a command is sent.
                            sendAcIrCommand(ctx, cfg.first.toInt(), cfg.second)
                            vibrateOnButton(ctx)
                        }
                    }
                }

                // Branch 2 mirrors branch 1 but tries PowerOff first, so a device with only a
                // Power key sends that same command for both on and off.
                2 -> {
                    val ctx = fragment.activity ?: return
                    if (!hasIrEmitter(ctx)) return
                    val dev = fragment.sharedHelper ?: return
                    val cmds = dev.commands
                    val key = when {
                        cmds.containsKey("PowerOff") -> "PowerOff"
                        cmds.containsKey("Power") -> "Power"
                        else -> null
                    }
                    if (key != null) {
                        val cfg = cmds[key]
                        if (cfg != null) {
                            sendAcIrCommand(ctx, cfg.first.toInt(), cfg.second)
                            vibrateOnButton(ctx)
                        }
                    }
                }

                3 -> {
                    // The guards come before the mode flip, so a missing activity, emitter or
                    // device leaves coolHeatMode untouched.
                    val ctx = fragment.activity ?: return
                    if (!hasIrEmitter(ctx)) return
                    val dev = fragment.sharedHelper ?: return
                    val cmds = dev.commands

                    // Switch from COOL to HEAT, otherwise back to COOL
                    val key = if (fragment.coolHeatMode == "C") {
                        // coolHeatMode and the panel change before any lookup, so the displayed mode
                        // flips even when the device has no matching command.
                        fragment.coolHeatMode = "H"
                        (fragment.binding?.controls as ThermostatPanelBinding?)?.coolingHeatIcon
                            ?.setImageDrawable(ColorStateLoader.getDrawable(ctx, R.drawable.ic_heat))
                        (fragment.binding?.controls as ThermostatPanelBinding?)?.coolingHeatText
                            ?.setText(ctx.getString(R.string.dry_heat))
                        // Heat keys are tried as Mode_Heat, then FHeat; when neither exists, key
                        // is null and the fallback below decides.
                        if (cmds.containsKey("Mode_Heat")) "Mode_Heat"
                        else if (cmds.containsKey("FHeat")) "FHeat"
                        else null
                    } else {
                        // Any coolHeatMode other than "C", not only "H", lands here and becomes "C".
                        fragment.coolHeatMode = "C"
                        (fragment.binding?.controls as ThermostatPanelBinding?)?.coolingHeatIcon
                            ?.setImageDrawable(ColorStateLoader.getDrawable(ctx, R.drawable.ic_cold))
                        (fragment.binding?.controls as ThermostatPanelBinding?)?.coolingHeatText
                            ?.setText(ctx.getString(R.string.cooling))
                        // Cool keys are tried as Mode_Cool, then FCool, following the same pattern
                        // as heat.
                        if (cmds.containsKey("Mode_Cool")) "Mode_Cool"
                        else if (cmds.containsKey("FCool")) "FCool"
                        else null
                    }

                    // No dedicated mode command: fall back to the combined state key or a generic mode key
                    val finalKey = key ?: when {
                        // Built after coolHeatMode was updated, so it names the new state: temperature
                        // 24, fanSpeed "2", coolHeatMode "H" give "24_F_2_H".
                        cmds.containsKey("${fragment.temperature}_F_${fragment.fanSpeed}_${fragment.coolHeatMode}") ->
                            "${fragment.temperature}_F_${fragment.fanSpeed}_${fragment.coolHeatMode}"
                        // Mode and Mode_Auto do not depend on direction, so on such devices every
                        // tap of this button sends the same command.
                        cmds.containsKey("Mode") -> "Mode"
                        cmds.containsKey("Mode_Auto") -> "Mode_Auto"
                        else -> null
                    }

                    // With no key at all, the tap only changes the displayed mode.
                    if (finalKey != null) {
                        val cfg = cmds[finalKey]
                        if (cfg != null) {
                            sendAcIrCommand(ctx, cfg.first.toInt(), cfg.second)
                            vibrateOnButton(ctx)
                        }
                    }
                }

                4 -> {
                    // As in branch 3, the guards run first, so fanSpeed changes only when
                    // activity, emitter and device are all present.
                    val ctx = fragment.activity ?: return
                    if (!hasIrEmitter(ctx)) return
                    val dev = fragment.sharedHelper ?: return

                    // Cycle the fan speed 1 -> 2 -> 3 -> A -> 1
                    val key = when (fragment.fanSpeed) {
                        "1" -> {
                            // fanSpeed and the signal icon advance before the lookup, so both
                            // change even when the device lacks the fan command.
                            fragment.fanSpeed = "2"
                            (fragment.binding?.controls as ThermostatPanelBinding?)?.signalIcon
                                ?.setImageDrawable(ColorStateLoader.getDrawable(ctx, R.drawable.ic_signal_2))
                            // Moving from 1 to 2 looks for a medium key, FAN_MED before WindMed.
                            if (dev.commands.containsKey("FAN_MED")) "FAN_MED"
                            else if (dev.commands.containsKey("WindMed")) "WindMed"
                            else null
                        }

                        "2" -> {
                            // Each step sets the next speed and its icon together: 2 becomes 3 and
                            // shows ic_signal_3.
                            fragment.fanSpeed = "3"
                            (fragment.binding?.controls as ThermostatPanelBinding?)?.signalIcon
                                ?.setImageDrawable(ColorStateLoader.getDrawable(ctx, R.drawable.ic_signal_3))
                            if (dev.commands.containsKey("FAN_HIGH")) "FAN_HIGH"
                            else if (dev.commands.containsKey("WindHigh")) "WindHigh"
                            else null
                        }

                        "3" -> {
                            // From 3 the speed becomes A, shown with ic_signal_4, and the auto
                            // keys are looked up.
                            fragment.fanSpeed = "A"
                            (fragment.binding?.controls as ThermostatPanelBinding?)?.signalIcon
                                ?.setImageDrawable(ColorStateLoader.getDrawable(ctx, R.drawable.ic_signal_4))
                            if (dev.commands.containsKey("FAN_AUTO")) "FAN_AUTO"
                            else if (dev.commands.containsKey("WindAuto")) "WindAuto"
                            else null
                        }

                        "A" -> {
                            // A wraps back to 1 with ic_signal_1, closing the four-step cycle.
                            fragment.fanSpeed = "1"
                            (fragment.binding?.controls as ThermostatPanelBinding?)?.signalIcon
                                ?.setImageDrawable(ColorStateLoader.getDrawable(ctx, R.drawable.ic_signal_1))
                            if (dev.commands.containsKey("FAN_LOW")) "FAN_LOW"
                            else if (dev.commands.containsKey("WindLow")) "WindLow"
                            else null
                        }

                        else -> null
                    }

                    // No dedicated fan command: fall back to the combined state key or a generic fan key
                    val finalKey = key ?: when {
                        // Uses the already advanced fanSpeed; a fanSpeed outside 1, 2, 3, A
                        // is left unchanged and only these fallbacks apply.
                        dev.commands.containsKey("${fragment.temperature}_F_${fragment.fanSpeed}_${fragment.coolHeatMode}") ->
                            "${fragment.temperature}_F_${fragment.fanSpeed}_${fragment.coolHeatMode}"
                        // Generic fan keys are tried in the order FanSpeed, Fan, Auto, and the
                        // first one present is sent.
                        dev.commands.containsKey("FanSpeed") -> "FanSpeed"
                        dev.commands.containsKey("Fan") -> "Fan"
                        dev.commands.containsKey("Auto") -> "Auto"
                        else -> null
                    }

                    // A null finalKey leaves only the updated fanSpeed and icon.
                    if (finalKey != null) {
                        val cfg = dev.commands[finalKey]
                        if (cfg != null) {
                            sendAcIrCommand(ctx, cfg.first.toInt(), cfg.second)
                            vibrateOnButton(ctx)
                        }
                    }
                }

                5 -> {
                    // The guards run before the increment, so temperature rises only when
                    // activity, emitter and device all exist.
                    val ctx = fragment.activity ?: return
                    if (!hasIrEmitter(ctx)) return
                    val dev = fragment.sharedHelper ?: return
                    // temperature is not raised past buttonSize, and tempText shows the value even
                    // when no command matches; at the cap the same key is sent again.
                    if (fragment.temperature < fragment.buttonSize) fragment.temperature++
                    (fragment.binding?.controls as ThermostatPanelBinding?)?.tempText
                        ?.setText(fragment.temperature.toString())
                    // Absolute keys win: with temperature 25 the lookup tries "T_25", then the
                    // combined state key, then the relative Temp+ and TempUp.
                    val key = "T_${fragment.temperature}"
                    val useKey = when {
                        dev.commands.containsKey(key) -> key
                        dev.commands.containsKey("${fragment.temperature}_F_${fragment.fanSpeed}_${fragment.coolHeatMode}") ->
                            "${fragment.temperature}_F_${fragment.fanSpeed}_${fragment.coolHeatMode}"
                        // Temp+ and TempUp are relative keys, tried only when no key names the new
                        // temperature.
                        dev.commands.containsKey("Temp+") -> "Temp+"
                        dev.commands.containsKey("TempUp") -> "TempUp"
                        else -> null
                    }
                    if (useKey != null) {
                        // The chosen key is logged at error level before its value is checked, so
                        // it appears even when nothing is sent.
                        Log.e("AcFragment", "setListeners: ${useKey}")
                        val cfg = dev.commands[useKey]
                        if (cfg != null) {
                            sendAcIrCommand(ctx, cfg.first.toInt(), cfg.second)
                            vibrateOnButton(ctx)
                        }
                    }
                }

                // Branch 6 mirrors branch 5 downward: temperature drops only while it is above
                // iconSize, so at a temperature equal to iconSize it stays put and the same key is
                // looked up again.
                6 -> {
                    val ctx = fragment.activity ?: return
                    if (!hasIrEmitter(ctx)) return
                    val dev = fragment.sharedHelper ?: return
                    if (fragment.temperature > fragment.iconSize) fragment.temperature--
                    (fragment.binding?.controls as ThermostatPanelBinding?)?.tempText
                        ?.setText(fragment.temperature.toString())
                    // With temperature 20, the lookup tries T_20, then the combined state key,
                    // then Temp- and TempDown.
                    val key = "T_${fragment.temperature}"
                    val useKey = when {
                        dev.commands.containsKey(key) -> key
                        dev.commands.containsKey("${fragment.temperature}_F_${fragment.fanSpeed}_${fragment.coolHeatMode}") ->
                            "${fragment.temperature}_F_${fragment.fanSpeed}_${fragment.coolHeatMode}"
                        dev.commands.containsKey("Temp-") -> "Temp-"
                        dev.commands.containsKey("TempDown") -> "TempDown"
                        else -> null
                    }
                    if (useKey != null) {
                        val cfg = dev.commands[useKey]
                        // freq and pat serve only the log line and are null when the stored value
                        // is null.
                        val freq = cfg?.first
                        val pat = cfg?.second
                        // Logs the key, device name, first and second before the null check, so a
                        // null entry appears as null values.
                        Log.e("AcFragment", "setListeners: ${useKey}\n${dev.name}\n${freq}\n$pat")
                        if (cfg != null) {
                            sendAcIrCommand(ctx, cfg.first.toInt(), cfg.second)
                            vibrateOnButton(ctx)
                        }
                    }
                }

                else -> fragment.clearGlideRequests()
            }
        }

}
