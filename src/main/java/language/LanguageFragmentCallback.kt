/*
 * Performs one step of the language screen's exit flow for LanguageFragment, chosen by kind, and
 * can be passed wherever a no-argument function is expected. Kind 0 continues into the app. Kind 1
 * shows the language interstitial when RemoteApp.languageAdEnabled is set and the placement is
 * ready, handing new instances of kinds 2 and 3 to the ad call. Otherwise kind 1 saves the
 * adapter's selected language at once. Kind 2 and every other value log the language-done event
 * and then save the selection.
 */
package language

import androidx.appcompat.app.AppCompatActivity
import app.ads2.AdManager2
import app.ads2.AdPlacement
import app.dialogs.ErrorDialogCallback
import remote.control.universal.tv.remotecontrol.RemoteApp
import remote.control.universal.tv.remotecontrol.ui.MainActivity
import remote.control.universal.tv.remotecontrol.ui.language.LanguageFragment
import remote.control.universal.tv.remotecontrol.utils.FirebaseEventEnum
import remote.control.universal.tv.remotecontrol.utils.logEvent

class LanguageFragmentCallback(
    val fragment: LanguageFragment,
    val kind: Int,
) : () -> Unit {

    override fun invoke() {
        when (kind) {
            0 -> fragment.continueToApp()

            1 -> {
                if (RemoteApp.languageAdEnabled) {
                    RemoteApp.languageAdEnabled = true
                    val adManager = AdManager2.instance
                    val placement = AdPlacement.INTER_LANG_AD
                    if (adManager.isReady(placement)) {
                        AdManager2.showFullscreen(
                            adManager,
                            (fragment.activity as? MainActivity) as AppCompatActivity,
                            placement,
                            ErrorDialogCallback(24),
                            LanguageFragmentCallback(fragment, 2),
                            LanguageFragmentCallback(fragment, 3),
                            240
                        )
                    } else if (fragment.activity != null) {
                        // With no ad ready, the selection is saved straight away, and nothing
                        // happens if the fragment has no adapter.
                        fragment.languageAdapter?.let { fragment.saveLanguage(it.selectedLanguage) }
                    }
                } else if (fragment.activity != null) {
                    fragment.languageAdapter?.let { fragment.saveLanguage(it.selectedLanguage) }
                }
            }

            2 -> {
                // A detached fragment skips both the log event and the save.
                val activity = fragment.activity
                if (activity != null) {
                    activity.logEvent(FirebaseEventEnum.LANGUAGE_DONE.key)
                    fragment.languageAdapter?.let { fragment.saveLanguage(it.selectedLanguage) }
                }
            }

            else -> {
                val activity = fragment.activity
                if (activity != null) {
                    activity.logEvent(FirebaseEventEnum.LANGUAGE_DONE.key)
                    fragment.languageAdapter?.let { fragment.saveLanguage(it.selectedLanguage) }
                }
            }
        }
    }
}
