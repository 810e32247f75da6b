/*
 * Handles check changes for three cases, chosen by kind. Kind 0 saves the vibration preference and
 * vibrates once when the switch is turned on. Kind 1 waits 200 ms, saves the dark-mode preference
 * and restarts the main activity. Every other kind forwards the event to the internal listener a
 * Chip keeps. target is cast to the type each kind expects, so a mismatched pair throws
 * ClassCastException.
 */
package app.settings

import android.content.Intent
import android.util.Log
import android.widget.CompoundButton
import androidx.lifecycle.lifecycleScope
import com.google.android.material.chip.Chip
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import remote.control.universal.tv.remotecontrol.ui.MainActivity
import remote.control.universal.tv.remotecontrol.utils.TinyDB
import remote.control.universal.tv.remotecontrol.utils.vibrate

/**
 * target must be a SettingsFragment for kinds 0 and 1 and a Chip for every other kind.
 */
class CheckedChangeDispatcher(val target: Any, val kind: Int) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (kind) {
            0 -> {
                val f = target as SettingsFragment
                // A detached fragment has no activity, so the preference is not saved at all in
                // that case.
                val activity = f.activity ?: return
                TinyDB.getInstance(activity).putVibrationPref(isChecked)
                if (isChecked) {
                    // Only turning the switch on vibrates. The vibrate call runs on the IO
                    // dispatcher inside the fragment's lifecycle scope.
                    f.lifecycleScope.launch(Dispatchers.IO) {
                        activity.vibrate()
                    }
                }
            }
            1 -> {
                val f = target as SettingsFragment
                f.lifecycleScope.launch {
                    // The coroutine is tied to the fragment's lifecycle, so it is cancelled if
                    // that ends during the delay. The activity is read again after the delay
                    // because it may be gone or finishing by then.
                    delay(200L)
                    val activity = f.activity
                    if (activity != null && !activity.isFinishing) {
                        try {
                            Log.e("none", "setListeners: $isChecked")
                            TinyDB.getInstance(activity).putDarkModeEnable(isChecked)
                            // Restart the main screen so the new mode takes effect
                            val intent = Intent(activity, MainActivity::class.java)
                            activity.finish()
                            f.startActivity(intent)
                        } catch (e: Exception) {
                            // Failures are only printed, so the preference may be stored even
                            // though the restart did not happen.
                            e.printStackTrace()
                        }
                    }
                }
            }
            else -> {
                // Material keeps the Chip's internal listener in a private field, read here by reflection.
                (Chip::class.java.getDeclaredField("onCheckedChangeListenerInternal").apply { isAccessible = true }
                    .get(target as Chip) as CompoundButton.OnCheckedChangeListener?)?.onCheckedChanged(buttonView, isChecked)
            }
        }
    }
}
