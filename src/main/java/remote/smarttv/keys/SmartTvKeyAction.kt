/*
 * Turns one numbered remote-control button into a command for whichever TV the app is connected to
 * at the moment of the press. A SmartTvKeyAction is built from a SmartTvFragment and an integer
 * action code, and calling it runs a when over that code. Two codes act only inside the app: one
 * disconnects and navigates away, and the other toggles a loading view. Every other code follows
 * one sequence: require an attached activity and a passing fragment.checkConnection(), start a
 * haptic buzz on Dispatchers.IO, ask the StreamingManager singleton which device family is active,
 * then send through SamsungControl, AndroidTVControl or a Connect SDK capability.
 */
package remote.smarttv.keys

import android.view.KeyEvent
import android.view.View

import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController

import com.connectsdk.service.UniversalKeyCode
import com.connectsdk.service.capability.KeyControl
import com.connectsdk.service.capability.MediaControl
import com.connectsdk.service.capability.MouseControl
import com.connectsdk.service.capability.PowerControl
import com.connectsdk.service.capability.TVControl
import com.connectsdk.service.capability.VolumeControl

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import remote.control.universal.tv.remotecontrol.R
import remote.control.universal.tv.remotecontrol.ui.smartTv.SmartTvFragment
import remote.control.universal.tv.remotecontrol.utils.StreamingManager
import remote.control.universal.tv.remotecontrol.utils.androidRemote.AndroidTVControl
import remote.control.universal.tv.remotecontrol.utils.samsung.SamsungControl
import remote.control.universal.tv.remotecontrol.utils.vibrateOnButton

/**
 * Holds the fragment whose activity, lifecycle scope, binding, loading flag and connection check
 * are used, plus one fixed action code. Because it implements () -> Unit, an instance can be
 * passed anywhere a no-argument function is expected, and each call performs its action once. Both
 * properties are vals set at construction, and no other state is stored, so repeated calls differ
 * only through what StreamingManager and the fragment report at call time.
 */
class SmartTvKeyAction(val fragment: SmartTvFragment, val action: Int) : () -> Unit {

    /**
     * Returns Unit in every case, so whether a send reached the TV can only be seen on the TV
     * itself. Exceptions are caught around the whole play branch and around the volume send calls.
     * Elsewhere, an exception thrown by a control call propagates out of invoke to whoever called
     * it.
     */
    override fun invoke(): Unit {
        // Codes map as follows: 0 right, 1 up, 2 down, 3 and 4 channel up and down, 5 and 6 volume
        // up and down, 7 menu, 8 tools, 9 exit, 10 disconnect, 11 back, 12 rewind, 13 play, 14
        // pause, 15 fast forward, 16–20 digits 0–4, 21 loader toggle, 22–26 digits 5–9, 27 power
        // and 28 home. Any other value, for example 29 or -1, falls to else and sends the HDMI
        // key, so no code is ignored outright.
        when (action) {
            0 -> {
                // Right, up and down each delegate to a private helper that chooses between
                // isDeviceSamsung, isAndroidTV and a generic KeyControl path.
                pressRight()
            }

            1 -> {
                pressUp()
            }

            2 -> {
                pressDown()
            }

            3 -> {
                // Channel keys go through TVControl on generic devices rather than KeyControl, so
                // a device needs that capability for these two codes to reach it.
                pressChannelUp()
            }

            4 -> {
                pressChannelDown()
            }

            5 -> {
                // Volume keys are the only key helpers with their own isLG branch and with try
                // blocks around the send.
                pressVolumeUp()
            }

            6 -> {
                pressVolumeDown()
            }

            7 -> {
                // Menu, tools and exit share the four-way routing used by the digit cases,
                // including the grouped isDeviceVizio, isPhillips, isPanasonic and isSony branch.
                pressMenu()
            }

            8 -> {
                pressTools()
            }

            9 -> {
                pressExit()
            }

            // Disconnect skips checkConnection and vibration, so it runs even when no device is
            // reachable, provided the fragment can find its NavController.
            10 -> {
                // The device link is dropped before navigation. findNavController throws
                // IllegalStateException when the fragment has no NavController, and in that case
                // the device stays disconnected while the screen does not change.
                fragment.disconnectDevice()
                val navController = fragment.findNavController()
                // With inclusive set to false, every destination above containerFragment is popped
                // and containerFragment itself becomes current. If containerFragment is not on the
                // back stack, popBackStack returns false and pops nothing, and that result is not
                // checked here.
                navController.popBackStack(R.id.containerFragment, false)
            }

            11 -> {
                // Back is sent as KEY_RETURN to Samsung sets, which differs from the KEY_EXIT
                // string used for code 9.
                pressBack()
            }

            12 -> {
                // Rewind follows the media routing order of play and pause, with its own isLG
                // branch that uses getLGCapability.
                pressRewind()
            }

            // Play. The branch order is isDeviceSamsung, isAndroidTV, isLG, then any connected
            // device exposing MediaControl. A device for which several of these predicates are
            // true is handled only by the first one that matches.
            13 -> {
                // activity is null once the fragment is detached from its activity. In that case
                // the let block is skipped, and the press does nothing at all, not even vibrate.
                fragment.activity?.let { context ->
                    if (fragment.checkConnection()) {
                        // Play is the only media case wrapped in try. Any exception from the
                        // vibration launch or from a send is caught and discarded, so a failed
                        // play leaves no trace and invoke returns normally.
                        try {
                            // The vibration runs in a coroutine on Dispatchers.IO bound to the
                            // fragment's lifecycle. launch returns at once, so the key is sent
                            // without waiting for the buzz, and the coroutine is cancelled if that
                            // lifecycle is destroyed first.
                            fragment.lifecycleScope.launch(Dispatchers.IO) {
                                context.vibrateOnButton()
                            }
                            // StreamingManager.getInstance(context) is called afresh for each
                            // check instead of being kept in a local. Each predicate therefore
                            // reads the singleton's state at the moment it is evaluated.
                            if (StreamingManager.getInstance(context).isDeviceSamsung()) {
                                // Samsung sets are driven by a key-name string through
                                // SamsungControl, not through a Connect SDK capability.
                                SamsungControl.getInstance(context).sendKeyCode("KEY_PLAY")
                            } else if (StreamingManager.getInstance(context).isAndroidTV()) {
                                // Android TV receives a standard android.view.KeyEvent key code
                                // through AndroidTVControl.keyPressed.
                                AndroidTVControl.getInstance(context)
                                    .keyPressed(KeyEvent.KEYCODE_MEDIA_PLAY)

                            } else if (StreamingManager.getInstance(context).isLG()) {
                                // On LG the MediaControl comes from getLGCapability. The let body
                                // runs only when that lookup is non-null; it then looks the
                                // capability up again and calls play with a null listener, so no
                                // completion or error callback is delivered.
                                StreamingManager.getInstance(context)?.getDevice()
                                    ?.getLGCapability(MediaControl::class.java)?.let { control ->
                                        StreamingManager.getInstance(context)?.getDevice()
                                            ?.getLGCapability(MediaControl::class.java)
                                            ?.play(null)
                                    }
                            } else if (StreamingManager.getInstance(context)
                                    .isDeviceConnected() && (StreamingManager.getInstance(
                                    context
                                ).device.getCapability(
                                    MediaControl::class.java
                                ) != null)
                            ) {
                                (StreamingManager.getInstance(context).device.getCapability(
                                    MediaControl::class.java
                                ) as MediaControl)
                                    .play(null)
                            }
                        } catch (exception: Exception) {

                        }
                    }
                }
            }

            // Pause uses the same routing as play, but without a try block, so an exception from
            // any send here escapes invoke.
            14 -> {
                fragment.activity?.let { context ->
                    if (fragment.checkConnection()) {
                        // The buzz is started before any device check, so a press that ends up
                        // sending nothing still vibrates as long as checkConnection passed.
                        fragment.lifecycleScope.launch(Dispatchers.IO) {
                            context.vibrateOnButton()
                        }

                        // No play or pause state is tracked in this class, so the two are separate
                        // codes, 13 and 14, and each always sends its own key.
                        if (StreamingManager.getInstance(context).isDeviceSamsung()) {
                            SamsungControl.getInstance(context).sendKeyCode("KEY_PAUSE")
                        } else if (StreamingManager.getInstance(context).isAndroidTV()) {

                            // KEYCODE_MEDIA_PAUSE is sent rather than a toggle code, which keeps
                            // this button's effect independent of the current playback state.
                            AndroidTVControl.getInstance(context)
                                .keyPressed(KeyEvent.KEYCODE_MEDIA_PAUSE)

                        } else if (StreamingManager.getInstance(context).isLG()) {
                            // The LG path mirrors play: it first tests the getLGCapability lookup
                            // for null, then calls pause(null) on a second lookup, passing no
                            // response listener.
                            StreamingManager.getInstance(context)?.getDevice()
                                ?.getLGCapability(MediaControl::class.java)?.let { control ->
                                    (StreamingManager.getInstance(context)?.getDevice()
                                        ?.getLGCapability(MediaControl::class.java) as MediaControl)
                                        .pause(null)
                                }
                        } else if (StreamingManager.getInstance(context).isDeviceConnected() && StreamingManager.getInstance(
                                context
                            ).device.getCapability(MediaControl::class.java) != null
                        ) {
                            (StreamingManager.getInstance(context).device
                                .getCapability(MediaControl::class.java) as MediaControl)
                                .pause(null)
                        }

                    }
                }
            }

            // Fast forward. Samsung gets KEY_FF, Android TV gets KEYCODE_MEDIA_NEXT, and LG and
            // generic devices get MediaControl.fastForward, so the effect on Android TV is
            // whatever its player does for the next-track key.
            15 -> {
                fragment.activity?.let { context ->
                    if (fragment.checkConnection()) {
                        fragment.lifecycleScope.launch(Dispatchers.IO) {
                            context.vibrateOnButton()
                        }

                        // As in the other media cases, the Samsung check comes first, so a Samsung
                        // set never reaches the MediaControl path.
                        if (StreamingManager.getInstance(context).isDeviceSamsung()) {
                            SamsungControl.getInstance(context).sendKeyCode("KEY_FF")
                        } else if (StreamingManager.getInstance(context).isAndroidTV()) {

                            AndroidTVControl.getInstance(context)
                                .keyPressed(KeyEvent.KEYCODE_MEDIA_NEXT)

                        } else if (StreamingManager.getInstance(context).isLG()) {
                            // The outer safe-call chain returns null when there is no device or no
                            // LG MediaControl, and then fastForward is not called.
                            StreamingManager.getInstance(context)?.getDevice()
                                ?.getLGCapability(MediaControl::class.java)?.let { control ->
                                    (StreamingManager.getInstance(context)?.getDevice()
                                        ?.getLGCapability(MediaControl::class.java) as MediaControl)
                                        .fastForward(null)
                                }
                        } else if (StreamingManager.getInstance(context).isDeviceConnected() && StreamingManager.getInstance(
                                context
                            ).device.getCapability(MediaControl::class.java) != null
                        ) {
                            (StreamingManager.getInstance(context).device
                                .getCapability(MediaControl::class.java) as MediaControl)
                                .fastForward(null)
                        }

                    }
                }
            }

            // Digit 0. Digit codes 16–20 and 22–26 share one pattern: isDeviceSamsung sends
            // KEY_<n>, isLG presses the digit as a MouseControl button string, isAndroidTV sends
            // KeyEvent.KEYCODE_<n>, and the isDeviceVizio, isPhillips, isPanasonic or isSony group
            // sends UniversalKeyCode.NUM_<n> through KeyControl. A connected device matching none
            // of these predicates only vibrates.
            16 -> {
                fragment.activity?.let { context ->
                    if (fragment.checkConnection()) {
                        fragment.lifecycleScope.launch(Dispatchers.IO) {
                            context.vibrateOnButton()
                        }
                        // In the digit cases LG is checked before Android TV, unlike in the media
                        // cases. This matters only for a device for which both isLG and
                        // isAndroidTV are true; such a device then takes the MouseControl path.
                        if (StreamingManager.getInstance(context).isDeviceSamsung()) {
                            SamsungControl.getInstance(context).sendKeyCode("KEY_0")
                        } else if (StreamingManager.getInstance(context).isLG()) {
                            // The LG path needs isDeviceConnected, a non-null device and a
                            // MouseControl capability. If any of the three is missing, the digit
                            // is not sent and no error is raised; when all are present, button
                            // receives the key as the string "0".
                            if (StreamingManager.getInstance(context).isDeviceConnected() && StreamingManager.getInstance(
                                    context
                                ).device != null && StreamingManager.getInstance(
                                    context
                                ).device.getCapability(
                                    MouseControl::class.java
                                ) != null
                            ) {
                                (StreamingManager.getInstance(context).device
                                    .getCapability(MouseControl::class.java) as MouseControl)
                                    .button("0")

                            }
                        } else if (StreamingManager.getInstance(context).isAndroidTV()) {

                            // Example: action 16 on a device where isDeviceSamsung and isLG are
                            // false and isAndroidTV is true reaches this call and sends KEYCODE_0.
                            // In the branch that follows, as? KeyControl together with ?. turns a
                            // missing device or capability into a no-op instead of an exception.
                            AndroidTVControl.getInstance(context)
                                .keyPressed(KeyEvent.KEYCODE_0)

                        } else if (StreamingManager.getInstance(context).isDeviceVizio() || StreamingManager.getInstance(
                                context
                            ).isPhillips() || StreamingManager.getInstance(context)
                                .isPanasonic() || StreamingManager.getInstance(context).isSony()


                        ) {
                            (StreamingManager.getInstance(context).device
                                ?.getCapability(KeyControl::class.java) as? KeyControl)
                                ?.sendUniversalKeyCode(UniversalKeyCode.NUM_0, null)
                        }
                    }
                }
            }

            // Digit 1. The Samsung key name, the LG button string, the Android key code and the
            // universal code all carry the digit 1.
            17 -> {
                fragment.activity?.let { context ->
                    if (fragment.checkConnection()) {
                        fragment.lifecycleScope.launch(Dispatchers.IO) {
                            context.vibrateOnButton()
                        }
                        if (StreamingManager.getInstance(context).isDeviceSamsung()) {
                            SamsungControl.getInstance(context).sendKeyCode("KEY_1")
                        } else if (StreamingManager.getInstance(context).isLG()) {
                            if (StreamingManager.getInstance(context).isDeviceConnected() && StreamingManager.getInstance(
                                    context
                                ).device != null && StreamingManager.getInstance(
                                    context
                                ).device.getCapability(
                                    MouseControl::class.java
                                ) != null
                            ) {
                                (StreamingManager.getInstance(context).device
                                    .getCapability(MouseControl::class.java) as MouseControl)
                                    .button("1")
                            }
                        } else if (StreamingManager.getInstance(context).isAndroidTV()) {
                            AndroidTVControl.getInstance(context)
                                .keyPressed(KeyEvent.KEYCODE_1)
                        } else if (StreamingManager.getInstance(context).isDeviceVizio() || StreamingManager.getInstance(
                                context
                            ).isPhillips() || StreamingManager.getInstance(context)
                                .isPanasonic() || StreamingManager.getInstance(context).isSony()


                        ) {
                            (StreamingManager.getInstance(context).device
                                ?.getCapability(KeyControl::class.java) as? KeyControl)
                                ?.sendUniversalKeyCode(UniversalKeyCode.NUM_1, null)
                        }
                    }
                }
            }

            // Digit 2, routed the same way as digit 0.
            18 -> {
                fragment.activity?.let { context ->
                    if (fragment.checkConnection()) {
                        fragment.lifecycleScope.launch(Dispatchers.IO) {
                            context.vibrateOnButton()
                        }
                        if (StreamingManager.getInstance(context).isDeviceSamsung()) {
                            SamsungControl.getInstance(context).sendKeyCode("KEY_2")
                        } else if (StreamingManager.getInstance(context).isLG()) {
                            if (StreamingManager.getInstance(context).isDeviceConnected() && StreamingManager.getInstance(
                                    context
                                ).device != null && StreamingManager.getInstance(
                                    context
                                ).device.getCapability(
                                    MouseControl::class.java
                                ) != null
                            ) {
                                (StreamingManager.getInstance(context).device
                                    .getCapability(MouseControl::class.java) as MouseControl)
                                    .button("2")

                            }
                        } else if (StreamingManager.getInstance(context).isAndroidTV()) {

                            AndroidTVControl.getInstance(context)
                                .keyPressed(KeyEvent.KEYCODE_2)

                        } else if (StreamingManager.getInstance(context).isDeviceVizio() || StreamingManager.getInstance(
                                context
                            ).isPhillips() || StreamingManager.getInstance(context)
                                .isPanasonic() || StreamingManager.getInstance(context).isSony()


                        ) {
                            (StreamingManager.getInstance(context).device
                                ?.getCapability(KeyControl::class.java) as? KeyControl)
                                ?.sendUniversalKeyCode(UniversalKeyCode.NUM_2, null)
                        }
                    }
                }
            }

            // Digit 3. For codes 16–20 the digit is the action minus 16, so 19 − 16 = 3.
            19 -> {
                fragment.activity?.let { context ->
                    if (fragment.checkConnection()) {
                        fragment.lifecycleScope.launch(Dispatchers.IO) {
                            context.vibrateOnButton()
                        }
                        if (StreamingManager.getInstance(context).isDeviceSamsung()) {
                            SamsungControl.getInstance(context).sendKeyCode("KEY_3")
                        } else if (StreamingManager.getInstance(context).isLG()) {
                            if (StreamingManager.getInstance(context).isDeviceConnected() && StreamingManager.getInstance(
                                    context
                                ).device != null && StreamingManager.getInstance(
                                    context
                                ).device.getCapability(
                                    MouseControl::class.java
                                ) != null
                            ) {
                                (StreamingManager.getInstance(context).device
                                    .getCapability(MouseControl::class.java) as MouseControl)
                                    .button("3")

                            }
                        } else if (StreamingManager.getInstance(context).isAndroidTV()) {
                            AndroidTVControl.getInstance(context)
                                .keyPressed(KeyEvent.KEYCODE_3)
                        } else if (StreamingManager.getInstance(context).isDeviceVizio() || StreamingManager.getInstance(
                                context
                            ).isPhillips() || StreamingManager.getInstance(context)
                                .isPanasonic() || StreamingManager.getInstance(context).isSony()


                        ) {
                            (StreamingManager.getInstance(context).device
                                ?.getCapability(KeyControl::class.java) as? KeyControl)
                                ?.sendUniversalKeyCode(UniversalKeyCode.NUM_3, null)
                        }
                    }
                }
            }

            // Digit 4. It is the last digit before code 21, which breaks the run of digit codes.
            20 -> {
                fragment.activity?.let { context ->
                    if (fragment.checkConnection()) {
                        fragment.lifecycleScope.launch(Dispatchers.IO) {
                            context.vibrateOnButton()
                        }
                        if (StreamingManager.getInstance(context).isDeviceSamsung()) {
                            SamsungControl.getInstance(context).sendKeyCode("KEY_4")
                        } else if (StreamingManager.getInstance(context).isLG()) {
                            if (StreamingManager.getInstance(context).isDeviceConnected() && StreamingManager.getInstance(
                                    context
                                ).device != null && StreamingManager.getInstance(
                                    context
                                ).device.getCapability(
                                    MouseControl::class.java
                                ) != null
                            ) {
                                (StreamingManager.getInstance(context).device
                                    .getCapability(MouseControl::class.java) as MouseControl)
                                    .button("4")
                            }
                        } else if (StreamingManager.getInstance(context).isAndroidTV()) {
                            AndroidTVControl.getInstance(context)
                                .keyPressed(KeyEvent.KEYCODE_4)
                        } else if (StreamingManager.getInstance(context).isDeviceVizio() || StreamingManager.getInstance(
                                context
                            ).isPhillips() || StreamingManager.getInstance(context)
                                .isPanasonic() || StreamingManager.getInstance(context).isSony()


                        ) {
                           (StreamingManager.getInstance(context).device
                                ?.getCapability(KeyControl::class.java) as? KeyControl)
                                ?.sendUniversalKeyCode(UniversalKeyCode.NUM_4, null)
                        }
                    }
                }
            }

            // Code 21 does not touch the TV. It flips fragment.isLoading and swaps which of two
            // views is shown, with no connection check and no vibration.
            21 -> {
                // Example: with isLoading true, a call sets it to false, shows emptyLayout and
                // hides CardLoader; the next call sets it back to true and reverses the views, so
                // successive calls alternate.
                if (fragment.isLoading) {
                    fragment.isLoading = false
                    // binding is read with safe calls. If it is null, only isLoading changes and
                    // neither view is updated.
                    fragment.binding?.emptyLayout?.visibility = View.VISIBLE
                    // GONE removes CardLoader from layout entirely, while the other branch makes
                    // emptyLayout INVISIBLE, which hides it but keeps the space it takes up.
                    fragment.binding?.CardLoader?.visibility = View.GONE
                } else {
                    fragment.isLoading = true
                    fragment.binding?.emptyLayout?.visibility = View.INVISIBLE
                    fragment.binding?.CardLoader?.visibility = View.VISIBLE
                }
            }

            // Digit 5. Digits 5–9 use codes 22–26, so here the digit is the action minus 17, for
            // example 22 − 17 = 5.
            22 -> {
                fragment.activity?.let { context ->
                    if (fragment.checkConnection()) {
                        fragment.lifecycleScope.launch(Dispatchers.IO) {
                            context.vibrateOnButton()
                        }
                        if (StreamingManager.getInstance(context).isDeviceSamsung()) {
                            SamsungControl.getInstance(context).sendKeyCode("KEY_5")
                        } else if (StreamingManager.getInstance(context).isLG()) {
                            if (StreamingManager.getInstance(context).isDeviceConnected() && StreamingManager.getInstance(
                                    context
                                ).device != null && StreamingManager.getInstance(
                                    context
                                ).device.getCapability(
                                    MouseControl::class.java
                                ) != null
                            ) {
                                (StreamingManager.getInstance(context).device
                                    .getCapability(MouseControl::class.java) as MouseControl)
                                    .button("5")
                            }
                        } else if (StreamingManager.getInstance(context).isAndroidTV()) {
                            AndroidTVControl.getInstance(context)
                                .keyPressed(KeyEvent.KEYCODE_5)
                        } else if (StreamingManager.getInstance(context).isDeviceVizio() || StreamingManager.getInstance(
                                context
                            ).isPhillips() || StreamingManager.getInstance(context)
                                .isPanasonic() || StreamingManager.getInstance(context).isSony()


                        ) {
                            (StreamingManager.getInstance(context).device
                                ?.getCapability(KeyControl::class.java) as? KeyControl)
                                ?.sendUniversalKeyCode(UniversalKeyCode.NUM_5, null)
                        }
                    }
                }
            }

            // Digit 6, from 23 − 17, with the same four-way routing as the other digits.
            23 -> {
                fragment.activity?.let { context ->
                    if (fragment.checkConnection()) {
                        fragment.lifecycleScope.launch(Dispatchers.IO) {
                            context.vibrateOnButton()
                        }
                        if (StreamingManager.getInstance(context).isDeviceSamsung()) {
                            SamsungControl.getInstance(context).sendKeyCode("KEY_6")
                        } else if (StreamingManager.getInstance(context).isLG()) {
                            if (StreamingManager.getInstance(context).isDeviceConnected() && StreamingManager.getInstance(
                                    context
                                ).device != null && StreamingManager.getInstance(
                                    context
                                ).device.getCapability(
                                    MouseControl::class.java
                                ) != null
                            ) {
                                (StreamingManager.getInstance(context).device
                                    .getCapability(MouseControl::class.java) as MouseControl)
                                    .button("6")

                            }
                        } else if (StreamingManager.getInstance(context).isAndroidTV()) {

                            AndroidTVControl.getInstance(context)
                                .keyPressed(KeyEvent.KEYCODE_6)

                        } else if (StreamingManager.getInstance(context).isDeviceVizio() || StreamingManager.getInstance(
                                context
                            ).isPhillips() || StreamingManager.getInstance(context)
                                .isPanasonic() || StreamingManager.getInstance(context).isSony()


                        ) {
                            (StreamingManager.getInstance(context).device
                                ?.getCapability(KeyControl::class.java) as? KeyControl)
                                ?.sendUniversalKeyCode(UniversalKeyCode.NUM_6, null)
                        }
                    }
                }
            }

            // Digit 7, from 24 − 17.
            24 -> {
                fragment.activity?.let { context ->
                    if (fragment.checkConnection()) {
                        fragment.lifecycleScope.launch(Dispatchers.IO) {
                            context.vibrateOnButton()
                        }
                        if (StreamingManager.getInstance(context).isDeviceSamsung()) {
                            SamsungControl.getInstance(context).sendKeyCode("KEY_7")
                        } else if (StreamingManager.getInstance(context).isLG()) {
                            if (StreamingManager.getInstance(context).isDeviceConnected() && StreamingManager.getInstance(
                                    context
                                ).device != null && StreamingManager.getInstance(
                                    context
                                ).device.getCapability(
                                    MouseControl::class.java
                                ) != null
                            ) {
                                (StreamingManager.getInstance(context).device
                                    .getCapability(MouseControl::class.java) as MouseControl)
                                    .button("7")

                            }
                        } else if (StreamingManager.getInstance(context).isAndroidTV()) {

                            AndroidTVControl.getInstance(context)
                                .keyPressed(KeyEvent.KEYCODE_7)

                        } else if (StreamingManager.getInstance(context).isDeviceVizio() || StreamingManager.getInstance(
                                context
                            ).isPhillips() || StreamingManager.getInstance(context)
                                .isPanasonic() || StreamingManager.getInstance(context).isSony()


                        ) {
                            (StreamingManager.getInstance(context).device
                                ?.getCapability(KeyControl::class.java) as? KeyControl)
                                ?.sendUniversalKeyCode(UniversalKeyCode.NUM_7, null)
                        }
                    }
                }
            }


            // Digit 8, from 25 − 17.
            25 -> {
                fragment.activity?.let { context ->
                    if (fragment.checkConnection()) {
                        fragment.lifecycleScope.launch(Dispatchers.IO) {
                            context.vibrateOnButton()
                        }
                        if (StreamingManager.getInstance(context).isDeviceSamsung()) {
                            SamsungControl.getInstance(context).sendKeyCode("KEY_8")
                        } else if (StreamingManager.getInstance(context).isLG()) {
                            if (StreamingManager.getInstance(context).isDeviceConnected() && StreamingManager.getInstance(
                                    context
                                ).device != null && StreamingManager.getInstance(
                                    context
                                ).device.getCapability(
                                    MouseControl::class.java
                                ) != null
                            ) {
                                (StreamingManager.getInstance(context).device
                                    .getCapability(MouseControl::class.java) as MouseControl)
                                    .button("8")


                            }
                        } else if (StreamingManager.getInstance(context).isAndroidTV()) {

                            AndroidTVControl.getInstance(context)
                                .keyPressed(KeyEvent.KEYCODE_8)

                        } else if (StreamingManager.getInstance(context).isDeviceVizio() || StreamingManager.getInstance(
                                context
                            ).isPhillips() || StreamingManager.getInstance(context)
                                .isPanasonic() || StreamingManager.getInstance(context).isSony()


                        ) {
                            (StreamingManager.getInstance(context).device
                                ?.getCapability(KeyControl::class.java) as? KeyControl)
                                ?.sendUniversalKeyCode(UniversalKeyCode.NUM_8, null)
                        }
                    }
                }
            }

            // Digit 9, from 26 − 17, which is the last digit code.
            26 -> {
                fragment.activity?.let { context ->
                    if (fragment.checkConnection()) {
                        fragment.lifecycleScope.launch(Dispatchers.IO) {
                            context.vibrateOnButton()
                        }
                        if (StreamingManager.getInstance(context).isDeviceSamsung()) {
                            SamsungControl.getInstance(context).sendKeyCode("KEY_9")
                        } else if (StreamingManager.getInstance(context).isLG()) {
                            if (StreamingManager.getInstance(context).isDeviceConnected() && StreamingManager.getInstance(
                                    context
                                ).device != null && StreamingManager.getInstance(
                                    context
                                ).device.getCapability(
                                    MouseControl::class.java
                                ) != null
                            ) {
                                (StreamingManager.getInstance(context).device
                                    .getCapability(MouseControl::class.java) as MouseControl)
                                    .button("9")

                            }
                        } else if (StreamingManager.getInstance(context).isAndroidTV()) {

                            AndroidTVControl.getInstance(context)
                                .keyPressed(KeyEvent.KEYCODE_9)

                        } else if (StreamingManager.getInstance(context).isDeviceVizio() || StreamingManager.getInstance(
                                context
                            ).isPhillips() || StreamingManager.getInstance(context)
                                .isPanasonic() || StreamingManager.getInstance(context).isSony()


                        ) {
                            (StreamingManager.getInstance(context).device
                                ?.getCapability(KeyControl::class.java) as? KeyControl)
                                ?.sendUniversalKeyCode(UniversalKeyCode.NUM_9, null)
                        }
                    }
                }
            }

            // Power. There is no isLG branch, so an LG device falls through to the generic
            // PowerControl check. On that generic path only powerOff is called, with a null
            // listener.
            27 -> {
                fragment.activity?.let { context ->
                    if (fragment.checkConnection()) {
                        fragment.lifecycleScope.launch(Dispatchers.IO) {
                            context.vibrateOnButton()
                        }
                        // Samsung receives KEY_POWER and Android TV receives KEYCODE_POWER; what
                        // those keys do is decided by the TV.
                        if (StreamingManager.getInstance(context).isDeviceSamsung()) {
                            SamsungControl.getInstance(context).sendKeyCode("KEY_POWER")
                        } else if (StreamingManager.getInstance(context).isAndroidTV()) {

                            AndroidTVControl.getInstance(context)
                                .keyPressed(KeyEvent.KEYCODE_POWER)

                        } else if (StreamingManager.getInstance(context).isDeviceConnected() &&
                            StreamingManager.getInstance(context).device
                                .getCapability(PowerControl::class.java) != null
                        ) {
                            (StreamingManager.getInstance(context).device
                                .getCapability(PowerControl::class.java) as PowerControl)
                                .powerOff(null)

                        }
                    }
                }
            }

            // Home. Samsung sets choose between two key names, Android TV gets KEYCODE_HOME, and
            // any other connected device with KeyControl gets KeyControl.home.
            28 -> {
                fragment.activity?.let { context ->
                    if (fragment.checkConnection()) {
                        fragment.lifecycleScope.launch(Dispatchers.IO) {
                            context.vibrateOnButton()
                        }
                        if (StreamingManager.getInstance(context).isDeviceSamsung()) {
                            // When SamsungControl reports isLegacyTV() as false, KEY_HOME is sent;
                            // legacy sets get KEY_CONTENTS instead.
                            if (!SamsungControl.getInstance(context).isLegacyTV()) {
                                SamsungControl.getInstance(context).sendKeyCode("KEY_HOME")
                            }
                            else{
                                SamsungControl.getInstance(context).sendKeyCode("KEY_CONTENTS")
                            }
                        } else if (StreamingManager.getInstance(context).isAndroidTV()) {

                            // Home is among the codes whose Android TV branch precedes any isLG
                            // check, and since there is no isLG branch here, LG devices use
                            // KeyControl.home.
                            AndroidTVControl.getInstance(context)
                                .keyPressed(KeyEvent.KEYCODE_HOME)


                        } else if (StreamingManager.getInstance(context)
                                .isDeviceConnected() && StreamingManager.getInstance(context).device
                                .getCapability(KeyControl::class.java) != null
                        ) {
                            (StreamingManager.getInstance(context).device
                                .getCapability(KeyControl::class.java) as KeyControl)
                                .home(null)

                        }
                    }
                }
            }

            else -> {
                // Fallback for every unmatched code: it sends the HDMI input key. Samsung gets
                // KEY_HDMI, Android TV gets KEYCODE_TV_INPUT_HDMI_1, and the isDeviceVizio,
                // isPhillips, isPanasonic and isSony group gets UniversalKeyCode.KEY_HDMI; an isLG
                // device or any other type receives nothing.
                fragment.activity?.let { context ->
                    if (fragment.checkConnection()) {
                        fragment.lifecycleScope.launch(Dispatchers.IO) {
                            context.vibrateOnButton()
                        }
                        if (StreamingManager.getInstance(context).isDeviceSamsung()) {
                            SamsungControl.getInstance(context).sendKeyCode("KEY_HDMI")
                        } else if (StreamingManager.getInstance(context).isAndroidTV()) {

                            // KEYCODE_TV_INPUT_HDMI_1 names the first HDMI input specifically,
                            // while the other branches send a general HDMI key whose effect is up
                            // to the TV.
                            AndroidTVControl.getInstance(context)
                                .keyPressed(KeyEvent.KEYCODE_TV_INPUT_HDMI_1)

                        } else if (StreamingManager.getInstance(context).isDeviceVizio() || StreamingManager.getInstance(
                                context
                            ).isPhillips() || StreamingManager.getInstance(context)
                                .isPanasonic() || StreamingManager.getInstance(context).isSony()


                        ) {
                            (StreamingManager.getInstance(context).device
                                ?.getCapability(KeyControl::class.java) as? KeyControl)
                                ?.sendUniversalKeyCode(UniversalKeyCode.KEY_HDMI, null)
                        }
                    }
                }
            }
        }

    }

    /**
     * Sends one right-navigation press. The order is isDeviceSamsung, then isAndroidTV, then any
     * connected device exposing KeyControl; there is no separate isLG branch, so LG devices use
     * that last path.
     */
    private fun pressRight() {
        fragment.activity?.let { context ->
            if (fragment.checkConnection()) {
                fragment.lifecycleScope.launch(Dispatchers.IO) {
                    context.vibrateOnButton()
                }

                // Samsung receives the KEY_RIGHT string. Because this check comes first, no
                // KeyControl lookup is made for Samsung sets.
                if (StreamingManager.getInstance(context).isDeviceSamsung()) {
                    SamsungControl.getInstance(context).sendKeyCode("KEY_RIGHT")
                } else if (StreamingManager.getInstance(context).isAndroidTV()) {
                    // The Android TV path passes the integer 22 directly instead of a named
                    // KeyEvent constant, and keyPressed receives that value unchanged.
                    AndroidTVControl.getInstance(context).keyPressed(22)
                } else if (StreamingManager.getInstance(context).isDeviceConnected()) {
                    // The capability is tested for null before use, so a connected device without
                    // KeyControl gets only the vibration. right is called with a null listener, so
                    // no callback follows.
                    if (StreamingManager.getInstance(context).device
                            .getCapability(KeyControl::class.java) != null
                    ) {
                        (StreamingManager.getInstance(context).device
                            .getCapability(KeyControl::class.java) as KeyControl).right(
                            null
                        )
                    }


                }
            }
        }
    }


    /**
     * Sends one up-navigation press, routed exactly like pressRight with KEY_UP and KeyControl.up.
     */
    private fun pressUp() {


        fragment.activity?.let { context ->
            if (fragment.checkConnection()) {
                fragment.lifecycleScope.launch(Dispatchers.IO) {
                    context.vibrateOnButton()
                }

                if (StreamingManager.getInstance(context).isDeviceSamsung()) {
                    SamsungControl.getInstance(context).sendKeyCode("KEY_UP")
                } else if (StreamingManager.getInstance(context).isAndroidTV()) {
                    // The integer 19 is handed to keyPressed as is.
                    AndroidTVControl.getInstance(context).keyPressed(19)
                } else if (StreamingManager.getInstance(context).isDeviceConnected()) {
                    // Devices that are neither Samsung nor Android TV need isDeviceConnected and a
                    // KeyControl capability; otherwise only the vibration happens.
                    if (StreamingManager.getInstance(context).device
                            .getCapability(KeyControl::class.java) != null
                    ) {
                        (StreamingManager.getInstance(context).device
                            .getCapability(KeyControl::class.java) as KeyControl).up(null)
                    }


                }
            }
        }
    }
    /**
     * Sends one down-navigation press, routed like pressRight and pressUp with KEY_DOWN and
     * KeyControl.down.
     */
    private fun pressDown() {

        fragment.activity?.let { context ->
            if (fragment.checkConnection()) {
                fragment.lifecycleScope.launch(Dispatchers.IO) {
                    context.vibrateOnButton()
                }

                if (StreamingManager.getInstance(context).isDeviceSamsung()) {
                    SamsungControl.getInstance(context).sendKeyCode("KEY_DOWN")
                } else if (StreamingManager.getInstance(context).isAndroidTV()) {
                    // The integer 20 is passed straight to keyPressed.
                    AndroidTVControl.getInstance(context).keyPressed(20)
                } else if (StreamingManager.getInstance(context).isDeviceConnected()) {
                    if (StreamingManager.getInstance(context).device
                            .getCapability(KeyControl::class.java) != null
                    ) {
                        (StreamingManager.getInstance(context).device
                            .getCapability(KeyControl::class.java) as KeyControl).down(
                            null
                        )
                    }


                }
            }
        }
    }


    /**
     * Channel up. Devices that are neither Samsung nor Android TV use TVControl, which
     * getCapability must report as present, and receive channelUp with a null listener.
     */
    private fun pressChannelUp() {

        fragment.activity?.let { context ->
            if (fragment.checkConnection()) {
                fragment.lifecycleScope.launch(Dispatchers.IO) {
                    context.vibrateOnButton()
                }
                if (StreamingManager.getInstance(context).isDeviceSamsung()) {
                    // KEY_CHUP is the Samsung key name for this button; channel down uses
                    // KEY_CHDOWN.
                    SamsungControl.getInstance(context).sendKeyCode("KEY_CHUP")
                } else if (StreamingManager.getInstance(context).isAndroidTV()) {
                    // The integer 166 is passed unchanged to keyPressed.
                    AndroidTVControl.getInstance(context).keyPressed(166)
                } else if (StreamingManager.getInstance(context).isDeviceConnected() &&
                    StreamingManager.getInstance(context).device
                        .getCapability(TVControl::class.java) != null

                ) {
                    (StreamingManager.getInstance(context).device
                        .getCapability(TVControl::class.java) as TVControl).channelUp(
                        null
                    )
                }
            }
        }
    }


    /**
     * Channel down, mirroring pressChannelUp with KEY_CHDOWN, the integer 167 and
     * TVControl.channelDown.
     */
    private fun pressChannelDown() {

        fragment.activity?.let { context ->
            if (fragment.checkConnection()) {
                fragment.lifecycleScope.launch(Dispatchers.IO) {
                    context.vibrateOnButton()
                }
                if (StreamingManager.getInstance(context).isDeviceSamsung()) {
                    SamsungControl.getInstance(context).sendKeyCode("KEY_CHDOWN")
                } else if (StreamingManager.getInstance(context).isAndroidTV()) {
                    AndroidTVControl.getInstance(context)
                        .keyPressed(167)
                } else if (StreamingManager.getInstance(context).isDeviceConnected() &&
                    StreamingManager.getInstance(context).device
                        .getCapability(TVControl::class.java) != null

                ) {
                    (StreamingManager.getInstance(context).device
                        .getCapability(TVControl::class.java) as TVControl).channelDown(
                        null
                    )
                }
            }
        }
    }

    /**
     * Volume up. Unlike the navigation helpers, this one has an isLG branch that uses
     * getLGCapability, so a device for which isLG is true never reaches the generic getCapability
     * path here.
     */
    private fun pressVolumeUp() {

        fragment.activity?.let { context ->
            if (fragment.checkConnection()) {
                fragment.lifecycleScope.launch(Dispatchers.IO) {
                    context.vibrateOnButton()
                }
                if (StreamingManager.getInstance(context).isDeviceSamsung()) {
                    SamsungControl.getInstance(context).sendKeyCode("KEY_VOLUP")
                } else if (StreamingManager.getInstance(context).isAndroidTV()) {
                    // The integer 24 is passed as is; pressVolumeDown sends the named
                    // KeyEvent.KEYCODE_VOLUME_DOWN for the opposite direction.
                    AndroidTVControl.getInstance(context).keyPressed(24)
                } else if (StreamingManager.getInstance(context).isLG()) {
                    // If getDevice() returns null or the LG VolumeControl lookup yields null, the
                    // condition fails and nothing is sent.
                    if (StreamingManager.getInstance(context)?.getDevice()
                            ?.getLGCapability(VolumeControl::class.java) != null

                    ) {
                        // Exceptions from the LG volume call are caught and dropped, so a failed
                        // change produces no feedback and the method returns normally.
                        try {
                            StreamingManager.getInstance(context)
                                ?.getDevice()
                                ?.getLGCapability(VolumeControl::class.java)
                                ?.volumeUp(null)
                        } catch (e: Exception) {

                        }

                    }
                } else if (StreamingManager.getInstance(context).isDeviceConnected()) {
                    // For other connected devices a VolumeControl from getCapability is required;
                    // when it is null, nothing is sent.
                    if (StreamingManager.getInstance(context).device
                            .getCapability(VolumeControl::class.java) != null
                    ) {
                        // This send is also wrapped so that an exception from the cast or from
                        // volumeUp does not propagate out of invoke.
                        try {
                            (StreamingManager.getInstance(context).device
                                .getCapability(VolumeControl::class.java) as VolumeControl)
                                .volumeUp(null)
                        } catch (e: Exception) {

                        }

                    }


                }
            }
        }
    }

    /**
     * Volume down uses the same routing as pressVolumeUp. Its generic branch combines the
     * connection and capability checks into a single else-if condition.
     */
    private fun pressVolumeDown() {


        fragment.activity?.let { context ->
            if (fragment.checkConnection()) {
                fragment.lifecycleScope.launch(Dispatchers.IO) {
                    context.vibrateOnButton()
                }
                if (StreamingManager.getInstance(context).isDeviceSamsung()) {
                    SamsungControl.getInstance(context).sendKeyCode("KEY_VOLDOWN")
                } else if (StreamingManager.getInstance(context).isAndroidTV()) {
                    // This helper uses the named constant KEYCODE_VOLUME_DOWN, while pressVolumeUp
                    // passes a bare integer.
                    AndroidTVControl.getInstance(context)
                        .keyPressed(KeyEvent.KEYCODE_VOLUME_DOWN)
                } else if (StreamingManager.getInstance(context).isLG()) {

                    // The LG check uses the same safe-call chain as volume up: a null device or
                    // capability skips the send.
                    if (StreamingManager.getInstance(context)?.getDevice()
                            ?.getLGCapability(VolumeControl::class.java) != null

                    ) {
                        // Any exception thrown by the LG volumeDown call is swallowed.
                        try {
                            StreamingManager.getInstance(context)
                                ?.getDevice()
                                ?.getLGCapability(VolumeControl::class.java)
                                ?.volumeDown(null)

                        } catch (e: Exception) {
                        }

                    }
                } else if (StreamingManager.getInstance(context).isDeviceConnected() &&
                    StreamingManager.getInstance(context).device
                        .getCapability(VolumeControl::class.java) != null
                ) {
                    // The generic volumeDown call is wrapped the same way, so failures stay silent
                    // here too.
                    try {
                        (StreamingManager.getInstance(context).device
                            .getCapability(VolumeControl::class.java) as VolumeControl)
                            .volumeDown(null)
                    } catch (e: Exception) {
                    }
                }
            }
        }
    }

    /**
     * Menu. Its routing matches the digit cases: isDeviceSamsung, then isLG through
     * MouseControl.button("MENU"), then isAndroidTV, then the isDeviceVizio, isPhillips,
     * isPanasonic and isSony group via UniversalKeyCode.MENU.
     */
    private fun pressMenu() {

        fragment.activity?.let { context ->
            if (fragment.checkConnection()) {
                fragment.lifecycleScope.launch(Dispatchers.IO) {
                    context.vibrateOnButton()
                }
                if (StreamingManager.getInstance(context).isDeviceSamsung()) {
                    SamsungControl.getInstance(context).sendKeyCode("KEY_MENU")
                } else if (StreamingManager.getInstance(context).isLG()) {
                    // The LG send needs a connected, non-null device that reports MouseControl; if
                    // any of these is missing, the menu key is not sent.
                    if (StreamingManager.getInstance(context).isDeviceConnected() && StreamingManager.getInstance(
                            context
                        ).device != null && StreamingManager.getInstance(
                            context
                        ).device.getCapability(
                            MouseControl::class.java
                        ) != null
                    ) {
                        (StreamingManager.getInstance(context).device
                            .getCapability(MouseControl::class.java) as MouseControl)
                            .button("MENU")

                    }
                } else if (StreamingManager.getInstance(context).isAndroidTV()) {

                    // Android TV receives KEYCODE_MENU. A device type outside all four branches
                    // receives nothing.
                    AndroidTVControl.getInstance(context)
                        .keyPressed(KeyEvent.KEYCODE_MENU)
                } else if (StreamingManager.getInstance(context).isDeviceVizio() || StreamingManager.getInstance(
                        context
                    ).isPhillips() || StreamingManager.getInstance(context)
                        .isPanasonic() || StreamingManager.getInstance(context).isSony()


                ) {
                    (StreamingManager.getInstance(context).device
                        ?.getCapability(KeyControl::class.java) as? KeyControl)
                        ?.sendUniversalKeyCode(UniversalKeyCode.MENU, null)
                }
            }
        }

    }

    /**
     * Tools, routed like pressMenu; the LG button string is "TOOLS" and the grouped device types
     * get UniversalKeyCode.TOOLS.
     */
    private fun pressTools() {

        fragment.activity?.let { context ->
            if (fragment.checkConnection()) {
                fragment.lifecycleScope.launch(Dispatchers.IO) {
                    context.vibrateOnButton()
                }
                if (StreamingManager.getInstance(context).isDeviceSamsung()) {
                    // Samsung receives KEY_TOOLS by name, with no capability check beyond
                    // isDeviceSamsung.
                    SamsungControl.getInstance(context).sendKeyCode("KEY_TOOLS")
                } else if (StreamingManager.getInstance(context).isLG()) {
                    if (StreamingManager.getInstance(context).isDeviceConnected() && StreamingManager.getInstance(
                            context
                        ).device != null && StreamingManager.getInstance(
                            context
                        ).device.getCapability(
                            MouseControl::class.java
                        ) != null
                    ) {
                        (StreamingManager.getInstance(context).device
                            .getCapability(MouseControl::class.java) as MouseControl)
                            .button("TOOLS")

                    }
                } else if (StreamingManager.getInstance(context).isAndroidTV()) {

                    // No tools key code is sent to Android TV; KEYCODE_SETTINGS goes in its place.
                    AndroidTVControl.getInstance(context)
                        .keyPressed(KeyEvent.KEYCODE_SETTINGS)
                } else if (StreamingManager.getInstance(context).isDeviceVizio() || StreamingManager.getInstance(
                        context
                    ).isPhillips() || StreamingManager.getInstance(context)
                        .isPanasonic() || StreamingManager.getInstance(context).isSony()


                ) {
                    (StreamingManager.getInstance(context).device
                        ?.getCapability(KeyControl::class.java) as? KeyControl)
                        ?.sendUniversalKeyCode(UniversalKeyCode.TOOLS, null)
                }
            }
        }

    }

    /**
     * Exit, routed like pressMenu, with "EXIT" as the LG button string and UniversalKeyCode.EXIT
     * for the grouped device types.
     */
    private fun pressExit() {

        fragment.activity?.let { context ->
            if (fragment.checkConnection()) {
                fragment.lifecycleScope.launch(Dispatchers.IO) {
                    context.vibrateOnButton()
                }
                if (StreamingManager.getInstance(context).isDeviceSamsung()) {
                    SamsungControl.getInstance(context).sendKeyCode("KEY_EXIT")
                } else if (StreamingManager.getInstance(context).isLG()) {
                    if (StreamingManager.getInstance(context).isDeviceConnected() && StreamingManager.getInstance(
                            context
                        ).device != null && StreamingManager.getInstance(
                            context
                        ).device.getCapability(
                            MouseControl::class.java
                        ) != null
                    ) {
                        (StreamingManager.getInstance(context).device
                            .getCapability(MouseControl::class.java) as MouseControl)
                            .button("EXIT")
                    }
                } else if (StreamingManager.getInstance(context).isAndroidTV()) {

                    // On Android TV, exit sends KEYCODE_BACK, the same key pressBack sends, so
                    // codes 9 and 11 behave alike on that platform.
                    AndroidTVControl.getInstance(context)
                        .keyPressed(KeyEvent.KEYCODE_BACK)
                } else if (StreamingManager.getInstance(context).isDeviceVizio() || StreamingManager.getInstance(
                        context
                    ).isPhillips() || StreamingManager.getInstance(context)
                        .isPanasonic() || StreamingManager.getInstance(context).isSony()


                ) {
                    (StreamingManager.getInstance(context).device
                        ?.getCapability(KeyControl::class.java) as? KeyControl)
                        ?.sendUniversalKeyCode(UniversalKeyCode.EXIT, null)
                }
            }
        }

    }

    /**
     * Back. Samsung gets KEY_RETURN, Android TV gets KEYCODE_BACK, and any other connected device
     * with KeyControl gets KeyControl.back; LG devices take that generic path because there is no
     * isLG branch.
     */
    private fun pressBack() {

        fragment.activity?.let { context ->
            if (fragment.checkConnection()) {
                fragment.lifecycleScope.launch(Dispatchers.IO) {
                    context.vibrateOnButton()
                }
                if (StreamingManager.getInstance(context).isDeviceSamsung()) {
                    SamsungControl.getInstance(context).sendKeyCode("KEY_RETURN")

                } else if (StreamingManager.getInstance(context).isAndroidTV()) {
                    // The Android TV key here is the same as in pressExit, although Samsung sets
                    // receive different keys for the two buttons.
                    AndroidTVControl.getInstance(context)
                        .keyPressed(KeyEvent.KEYCODE_BACK)
                } else if (StreamingManager.getInstance(context).isDeviceConnected() && StreamingManager.getInstance(
                        context
                    ).device.getCapability(
                        KeyControl::class.java
                    ) != null
                ) {
                    (StreamingManager.getInstance(context).device
                        .getCapability(KeyControl::class.java) as KeyControl).back(null)

                }
            }
        }

    }

    /**
     * Rewind, routed like play and pause: isDeviceSamsung, isAndroidTV, isLG with getLGCapability,
     * then generic MediaControl. Unlike play, nothing here is wrapped in try, so an exception from
     * a send propagates out of invoke.
     */
    private fun pressRewind() {

        fragment.activity?.let { context ->
            if (fragment.checkConnection()) {
                fragment.lifecycleScope.launch(Dispatchers.IO) {
                    context.vibrateOnButton()
                }
                if (StreamingManager.getInstance(context).isDeviceSamsung()) {
                    SamsungControl.getInstance(context).sendKeyCode("KEY_REWIND")
                } else if (StreamingManager.getInstance(context).isAndroidTV()) {

                    // On Android TV, rewind sends KEYCODE_MEDIA_PREVIOUS, the counterpart of the
                    // KEYCODE_MEDIA_NEXT used for fast forward.
                    AndroidTVControl.getInstance(context)
                        .keyPressed(KeyEvent.KEYCODE_MEDIA_PREVIOUS)

                } else if (StreamingManager.getInstance(context).isLG()) {
                    // The let body runs only when the LG MediaControl lookup is non-null; it then
                    // repeats the lookup and calls rewind with a null listener.
                    StreamingManager.getInstance(context)
                        ?.getDevice()
                        ?.getLGCapability(MediaControl::class.java)
                        ?.let { control ->
                            (StreamingManager.getInstance(context)
                                ?.getDevice()
                                ?.getLGCapability(MediaControl::class.java) as MediaControl)
                                .rewind(null)
                        }
                } else if (StreamingManager.getInstance(context)
                        .isDeviceConnected() && StreamingManager.getInstance(
                        context
                    ).device.getCapability(MediaControl::class.java) != null
                ) {
                    (StreamingManager.getInstance(context).device
                        .getCapability(MediaControl::class.java) as MediaControl)
                        .rewind(null)
                }
            }
        }

    }
}
