package app.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.ads2.AdManager2
import app.ads2.AdPlacement
import remote.control.universal.tv.remotecontrol.R
import remote.control.universal.tv.remotecontrol.databinding.SettingBinding
import remote.control.universal.tv.remotecontrol.ui.MainActivity
import remote.control.universal.tv.remotecontrol.utils.TinyDB
import remote.control.universal.tv.remotecontrol.utils.getSelectedLanguageName
import remote.control.universal.tv.remotecontrol.utils.isPremium
import remote.control.universal.tv.remotecontrol.utils.setOnLongSafeClickListener
import remote.control.universal.tv.remotecontrol.utils.setOnSafeClickListener

/**
 * Settings screen that fills its rows from stored preferences and the activity's premium state,
 * then hands each row's tap to a numbered callback or switch listener.
 */
class SettingsFragment : Fragment() {
    /**
     * Kept from the first onCreateView until onDestroy, so every later access uses safe calls in
     * case it has already been cleared.
     */
    var binding: SettingBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is created once and reused while the fragment lives
        if (binding == null) {
            binding = SettingBinding.inflate(layoutInflater)
        }

        // Safe to force here because the branch above assigns the binding whenever it is missing.
        return binding!!.root
    }

    companion object {
        const val INITIAL_FLAG = 0
    }

    override fun onDestroy() {
        super.onDestroy()
        // Any exception from clearing the scroll view is swallowed so the binding below is still
        // released.
        try {
            binding?.scrollView?.clearAnimation()
            binding?.scrollView?.destroyDrawingCache()
        } catch (e: Exception) {
        }
        binding = null
    }

    override fun onResume() {
        super.onResume()

        // Rechecked on every resume so the premium card follows the current premium state; with no
        // activity, visibility stays as it was.
        activity?.let {
            binding?.cvPremium?.visibility =
                if (it.isPremium()) View.GONE else View.VISIBLE
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // All field setup is skipped when the fragment has no activity.
        activity?.let { activity ->
            binding?.apply {
                // Switch states are set here, before their listeners are attached below, so these
                // initial values do not reach the dispatchers.
                vibrationSwitch?.isChecked =
                    TinyDB.getInstance(activity).vibrationPref

                darkModeSwitch?.isChecked =
                    TinyDB.getInstance(activity).isDarkModeEnable

                // The value stored under "remoteLanguage" is passed to getSelectedLanguageName to
                // get the text shown.
                selectedLanguageTV?.text =
                    activity.getSelectedLanguageName(
                        TinyDB.getInstance(activity).getString("remoteLanguage")
                    )

                // The literal "1.0.39" is formatted into the R.string.version text.
                versionTV?.text =
                    activity.getString(
                        R.string.version,
                        "1.0.39"
                    )
                cvPremium?.visibility =
                    if (activity.isPremium()) View.GONE else View.VISIBLE

            }

        }
        (activity as? MainActivity)?.let { mainActivity ->
            AdManager2.showBanner(mainActivity, AdPlacement.MAIN_SETTING_SCREEN_BANNER_AD, binding?.flAdLayout)
        }


        // Each callback gets this fragment and an integer for its row: premium card 0, rate 1,
        // share 2, privacy 3, language 5, smart TV 6, IR TV 7, AC 8, feedback 10.
        binding?.cvPremium?.setOnSafeClickListener(SettingsActionCallback(this, 0))

        binding?.vibrationLL?.setOnSafeClickListener {
            // Forwarding to performClick toggles the switch, so a tap on the row reaches the same
            // listener as a tap on the switch.
            binding?.vibrationSwitch?.performClick()
        }

        // Vibration changes go to dispatcher index 0; dark mode uses index 1.
        binding?.vibrationSwitch?.setOnCheckedChangeListener(CheckedChangeDispatcher(this, 0))

        binding?.languageLL?.setOnSafeClickListener(SettingsActionCallback(this, 5))

        binding?.smartTvLL?.setOnSafeClickListener(SettingsActionCallback(this, 6))

        binding?.irTvLL?.setOnSafeClickListener(SettingsActionCallback(this, 7))

        binding?.acLL?.setOnSafeClickListener(SettingsActionCallback(this, 8))

        binding?.darkModeLL?.setOnSafeClickListener {
            binding?.darkModeSwitch?.performClick()
        }

        binding?.darkModeSwitch?.setOnCheckedChangeListener(CheckedChangeDispatcher(this, 1))


        binding?.feedbackLL?.setOnSafeClickListener(SettingsActionCallback(this, 10))

        binding?.rateLL?.setOnSafeClickListener(SettingsActionCallback(this, 1))

        // Unlike the other rows, share is bound through the long-click helper.
        binding?.shareLL?.setOnLongSafeClickListener(SettingsActionCallback(this, 2))

        binding?.privacyLL?.setOnSafeClickListener(SettingsActionCallback(this, 3))

    }
}
