/*
 * A function object that turns a button's kind number into a fragment action: kind 0 navigates up,
 * kind 11 toggles between two panels, kinds 1–26 otherwise send a fixed command name through the
 * fragment, and any other kind goes to the fragment's extra-button handler.
 */
package tv.fragment.support

import android.view.View
import androidx.navigation.fragment.findNavController
import remote.control.universal.tv.remotecontrol.ui.tv.TvFragment
import remote.control.universal.tv.remotecontrol.utils.vibrateOnButton

class TvButtonAction(
    val fragment: TvFragment,
    val kind: Int,
) : () -> Any {
    override fun invoke(): Any {
        // Kind numbers do not follow the command names: button0–button2 are kinds 8–10, the panel
        // toggle takes 11, and button3–button9 resume at 12–18.
        when (kind) {
            0 -> {
                fragment.findNavController().navigateUp()
            }
            1 -> fragment.sendCommand("OK_Down")
            2 -> fragment.sendCommand("channel_UP")
            3 -> fragment.sendCommand("channel_DOWN")
            4 -> fragment.sendCommand("volume_UP")
            5 -> fragment.sendCommand("volume_DOWN")
            6 -> fragment.sendCommand("menu_full")
            7 -> fragment.sendCommand("Ch_list")
            8 -> fragment.sendCommand("button0")
            9 -> fragment.sendCommand("button1")
            10 -> fragment.sendCommand("button2")
            11 -> {
                val context = fragment.activity
                // Vibration is skipped when the fragment has no activity, but the panel still
                // toggles.
                if (context != null) vibrateOnButton(context)
                // Switch between the main panel and the secondary panel
                if (fragment.isSecondaryPanelVisible) {
                    fragment.isSecondaryPanelVisible = false
                    fragment.binding?.mainPanel?.visibility = View.VISIBLE
                    fragment.binding?.secondaryPanel?.visibility = View.GONE
                } else {
                    fragment.isSecondaryPanelVisible = true
                    // The hidden main panel is INVISIBLE and keeps its layout space, while the
                    // hidden secondary panel is GONE and takes none.
                    fragment.binding?.mainPanel?.visibility = View.INVISIBLE
                    fragment.binding?.secondaryPanel?.visibility = View.VISIBLE
                }
            }
            12 -> fragment.sendCommand("button3")
            13 -> fragment.sendCommand("button4")
            14 -> fragment.sendCommand("button5")
            15 -> fragment.sendCommand("button6")
            16 -> fragment.sendCommand("button7")
            17 -> fragment.sendCommand("button8")
            18 -> fragment.sendCommand("button9")
            19 -> fragment.sendCommand("powerOnOff")
            20 -> fragment.sendCommand("buttonAV")
            21 -> fragment.sendCommand("index")
            22 -> fragment.sendCommand("mute")
            23 -> fragment.sendCommand("Ok")
            24 -> fragment.sendCommand("Ok_left")
            25 -> fragment.sendCommand("Ok_right")
            26 -> fragment.sendCommand("Ok_Up")
            else -> fragment.onExtraButtonClick()
        }
        return Unit
    }
}
