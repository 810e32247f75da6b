/*
 * Serves as one View key listener for two kinds of target: kind 0 forwards every key to f7, and
 * any other kind sends Backspace on delete presses.
 */
package app.callbacks

import android.view.KeyEvent
import android.view.View

import com.inmobi.media.f7

import remote.control.universal.tv.remotecontrol.ui.rokuFragment.RokuFragment

class RemoteKeyListener(
    @JvmField val target: Any,
    @JvmField val kind: Int
) : View.OnKeyListener {
    override fun onKey(view: View, keyCode: Int, event: KeyEvent): Boolean {
        return when (kind) {
            0 -> f7.a(target as f7, view, keyCode, event)
            else -> {
                val fragment = target as RokuFragment
                RokuFragment.isResumed
                // Only the key-down of KEYCODE_DEL sends, so each press sends once; returning
                // false leaves the event to other handlers.
                if (event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_DEL) {
                    fragment.sendKey("Backspace")
                }
                false
            }
        }
    }
}
