/*
 * RemoteKeyAction maps a fixed actionIndex to one remote press: 0 is info, 1 is mute, 2 is enter,
 * 3 is left, and every other value navigates back. Indices 0 to 3 need an attached activity and a
 * passing checkConnection. They then vibrate on a background coroutine and choose a transport from
 * StreamingManager's brand flags: Samsung key names, LG mouse buttons, Android key events, or the
 * device's KeyControl capability. The brand checks form an if/else chain, so one press reaches at
 * most one transport.
 */
package remote.smarttv.keys

import android.view.KeyEvent
import androidx.lifecycle.lifecycleScope
import com.connectsdk.service.UniversalKeyCode
import com.connectsdk.service.capability.KeyControl
import com.connectsdk.service.capability.MouseControl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import remote.control.universal.tv.remotecontrol.ui.smartTv.SmartTvFragment
import remote.control.universal.tv.remotecontrol.utils.StreamingManager
import remote.control.universal.tv.remotecontrol.utils.androidRemote.AndroidTVControl
import remote.control.universal.tv.remotecontrol.utils.samsung.SamsungControl
import remote.control.universal.tv.remotecontrol.utils.vibrate

/**
 * It implements () -> Unit, so an instance can be passed as a no-argument callback, and its
 * actionIndex never changes after construction.
 */
class RemoteKeyAction(val fragment: SmartTvFragment, val actionIndex: Int) : (() -> Unit) {
    override fun invoke() {
        // The activity may be null; then indices 0 to 3 do nothing, while index 4 and the default
        // still call navigateBack.
        val context = fragment.activity

        when (actionIndex) {
            // For info, only Samsung, LG, Android TV, Vizio, Phillips, Panasonic and Sony are
            // handled; any other brand vibrates but sends nothing.
            0 -> if (context != null && fragment.checkConnection()) {
                // Vibration is launched on IO in the fragment's lifecycle scope and not awaited,
                // so the key is sent right away without waiting for it.
                fragment.lifecycleScope.launch(Dispatchers.IO) {
                    vibrate(context)
                }
                // StreamingManager.getInstance is called again for each flag, and the first
                // matching flag in this order wins.
                if (StreamingManager.getInstance(context).isDeviceSamsung) {
                    SamsungControl.getInstance(context)
                        .sendKeyCode("KEY_INFO")
                } else if (StreamingManager.getInstance(context).isLG) {
                    // The LG path needs both the connected flag and a non-null device; otherwise
                    // the press is dropped after the vibration.
                    if (StreamingManager.getInstance(context).isDeviceConnected &&
                        StreamingManager.getInstance(context).device != null
                    ) {

                        // The capability is fetched once to test that it exists and again to use
                        // it; without MouseControl, nothing is sent.
                        val mouse =
                            StreamingManager.getInstance(context)
                                .device?.getCapability(MouseControl::class.java)
                        if (mouse != null) {
                            (StreamingManager.getInstance(context)
                                .device?.getCapability(MouseControl::class.java)
                                    as MouseControl).button("INFO")
                        }

                    }
                } else if (StreamingManager.getInstance(context).isAndroidTV) {
                    // Android TV receives a standard Android KeyEvent code instead of a brand key
                    // name.
                    AndroidTVControl.getInstance(context)
                        .keyPressed(KeyEvent.KEYCODE_INFO)
                } else if (StreamingManager.getInstance(context).isDeviceVizio
                    || StreamingManager.getInstance(context).isPhillips
                    || StreamingManager.getInstance(context).isPanasonic
                    || StreamingManager.getInstance(context).isSony
                ) {
                    (StreamingManager.getInstance(context).device?.getCapability(KeyControl::class.java) as? KeyControl)?.sendUniversalKeyCode(
                        UniversalKeyCode.INFO,
                        null
                    )
                }

            }

            // Mute follows the same branch chain and brand list as info, and other brands are
            // dropped in the same way.
            1 -> if (context != null && fragment.checkConnection()) {
                fragment.lifecycleScope.launch(Dispatchers.IO) {
                    vibrate(context)
                }
                if (StreamingManager.getInstance(context).isDeviceSamsung) {
                    SamsungControl.getInstance(context)
                        .sendKeyCode("KEY_MUTE")
                } else if (StreamingManager.getInstance(context).isLG) {
                    if (StreamingManager.getInstance(context).isDeviceConnected &&
                        StreamingManager.getInstance(context).device != null
                    ) {

                        val mouse =
                            StreamingManager.getInstance(context)
                                .device?.getCapability(MouseControl::class.java)
                        if (mouse != null) {
                            (StreamingManager.getInstance(context)
                                .device?.getCapability(MouseControl::class.java)
                                    as MouseControl).button("MUTE")
                        }

                    }
                } else if (StreamingManager.getInstance(context).isAndroidTV) {
                    AndroidTVControl.getInstance(context)
                        .keyPressed(KeyEvent.KEYCODE_VOLUME_MUTE)
                } else if (StreamingManager.getInstance(context).isDeviceVizio
                    || StreamingManager.getInstance(context).isPhillips
                    || StreamingManager.getInstance(context).isPanasonic
                    || StreamingManager.getInstance(context).isSony
                ) {
                    (StreamingManager.getInstance(context).device?.getCapability(KeyControl::class.java) as? KeyControl)?.sendUniversalKeyCode(
                        UniversalKeyCode.MUTE,
                        null
                    )
                }
            }

            // Unlike info and mute, enter sends KeyControl.ok to every brand that is not Samsung,
            // LG or Android TV, as long as its device exposes KeyControl.
            2 -> if (context != null && fragment.checkConnection()) {
                fragment.lifecycleScope.launch(Dispatchers.IO) {
                    vibrate(context)
                }
                if (StreamingManager.getInstance(context).isDeviceSamsung) {
                    SamsungControl.getInstance(context)
                        .sendKeyCode("KEY_ENTER")
                } else if (StreamingManager.getInstance(context).isLG) {
                    if (StreamingManager.getInstance(context).isDeviceConnected &&
                        StreamingManager.getInstance(context).device != null
                    ) {

                        val mouse =
                            StreamingManager.getInstance(context)
                                .device?.getCapability(MouseControl::class.java)
                        if (mouse != null) {
                            (StreamingManager.getInstance(context)
                                .device?.getCapability(MouseControl::class.java)
                                    as MouseControl).button("ENTER")
                        }

                    }
                } else if (StreamingManager.getInstance(context).isAndroidTV) {
                    // DPAD_CENTER is the select key that Android TV uses for enter.
                    AndroidTVControl.getInstance(context)
                        .keyPressed(KeyEvent.KEYCODE_DPAD_CENTER)
                } else {
                    // The generic path checks only isDeviceConnected; if the device is null, the
                    // capability lookup yields null and the send is skipped.
                    if (StreamingManager.getInstance(context).isDeviceConnected) {

                        val keyControl =
                            StreamingManager.getInstance(context)
                                .device?.getCapability(KeyControl::class.java)
                        if (keyControl != null) {
                            (StreamingManager.getInstance(context)
                                .device?.getCapability(KeyControl::class.java) as KeyControl).ok(
                                null

                            )
                        }
                    }
                }
            }

            // Left has no LG branch, so LG devices go through the generic KeyControl.left path
            // like every brand other than Samsung and Android TV.
            3 -> if (context != null && fragment.checkConnection()) {
                fragment.lifecycleScope.launch(Dispatchers.IO) {
                    vibrate(context)
                }
                if (StreamingManager.getInstance(context).isDeviceSamsung) {
                    SamsungControl.getInstance(context)
                        .sendKeyCode("KEY_LEFT")
                } else if (StreamingManager.getInstance(context).isAndroidTV) {
                    AndroidTVControl.getInstance(context)
                        .keyPressed(KeyEvent.KEYCODE_DPAD_LEFT)
                } else {
                    if (StreamingManager.getInstance(context).isDeviceConnected) {
                        val keyControl =
                            StreamingManager.getInstance(context)
                                .device?.getCapability(KeyControl::class.java)
                        if (keyControl != null) {
                            (StreamingManager.getInstance(context)
                                .device?.getCapability(KeyControl::class.java) as KeyControl)
                                .left(null)
                        }
                    }

                }
            }

            // Index 4, and every value not handled above including negatives, navigates back with
            // no connection check and no vibration.
            4 -> {
                fragment.navigateBack()
            }

            else -> {
                // Default case: Navigate back
                fragment.navigateBack()
            }
        }
    }
}
