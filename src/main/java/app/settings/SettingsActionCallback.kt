/*
 * Runs one settings-screen action, chosen by the action code, when invoked as a no-argument
 * function. The actions open the premium screen, show a rating dialog, share the store link, open
 * the privacy link, toggle the vibration or dark-mode switch, navigate to the language or
 * instructions screens, or send feedback. Most branches need the fragment's activity or binding
 * and do nothing when it is null.
 */
package app.settings

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.navigation.fragment.findNavController
import remote.control.universal.tv.remotecontrol.R
import remote.control.universal.tv.remotecontrol.RemoteApp
import remote.control.universal.tv.remotecontrol.ui.premium.PremiumActivity
import remote.control.universal.tv.remotecontrol.utils.FirebaseEventEnum
import remote.control.universal.tv.remotecontrol.utils.logEvent
import remote.control.universal.tv.remotecontrol.utils.openLinks
import remote.control.universal.tv.remotecontrol.utils.rateUsDialog
import remote.control.universal.tv.remotecontrol.utils.sendFeedback
import remote.control.universal.tv.remotecontrol.utils.showRating

/**
 * Implements a Kotlin function type, so an instance can be passed wherever a () -> Unit click
 * handler is expected.
 */
class SettingsActionCallback(val fragment: SettingsFragment, val action: Int) :
    () -> Unit {
    override fun invoke() {
        when (action) {
            0 -> {
                fragment.activity?.let { activity ->
                    val intent = Intent(activity, PremiumActivity::class.java)
                    activity.startActivity(intent)
                }
            }

            1 -> {
                // When showRating is false, this action does nothing at all.
                if (!showRating) return
                fragment.activity?.let { activity ->
                    activity.rateUsDialog()
                }
            }

            2 -> {
                fragment.activity?.let { activity ->
                    val uri =
                        Uri.parse("https://play.google.com/store/apps/details?id=${activity.packageName}")
                    // The shared text is this message, a newline, then the Play Store details link
                    // built from this app's package name.
                    val message = activity.getString(R.string.share_link_details)

                    Intent(Intent.ACTION_SEND).apply {
                        type = "text/plain"
                        putExtra(Intent.EXTRA_TEXT, "$message\n$uri")
                    }.also {
                        // Launched through a chooser titled with the share_link string, so the
                        // user picks the receiving app.
                        fragment.startActivity(
                            Intent.createChooser(
                                it,
                                activity.getString(R.string.share_link)
                            )
                        )
                    }
                }
            }

            3 -> {
                fragment.activity?.let { it.openLinks(fragment.getString(R.string.privacy_link)) }
            }

            4 -> {
                // Flipping isChecked triggers any checked-change listener on the switch. This
                // callback saves nothing itself.
                fragment.binding?.vibrationSwitch?.let {
                    it.isChecked = !it.isChecked
                }
            }

            5 -> {
                // A pending event is cleared before opening the language screen. postValue applies
                // the null value later on the main thread.
                val pendingEvent = RemoteApp.pendingEvent
                if (pendingEvent.value != null) {
                    pendingEvent.postValue(null)
                }
                fragment.findNavController()
                    .navigate(R.id.languageFragment, null)
            }

            6 -> {
                // The event is logged only when an activity exists, but navigation happens either
                // way.
                fragment.activity?.logEvent(FirebaseEventEnum.SETTINGS_HOW_TO_USE_SMART_TV_PRESS.key)
                fragment.findNavController()
                    .navigate(R.id.instructionsFragment, Bundle().apply {
                        // Actions 6, 7 and 8 send "type" as 1, 2 and 3, the same key and Int form
                        // that parseIntTypeArgs reads.
                        putInt("type", 1)
                    })
            }

            7 -> {
                fragment.activity?.logEvent(FirebaseEventEnum.SETTINGS_HOW_TO_USE_IR_TV_PRESS.key)
                fragment.findNavController()
                    .navigate(R.id.instructionsFragment, Bundle().apply {
                        putInt("type", 2)
                    })
            }

            8 -> {
                fragment.activity?.logEvent(FirebaseEventEnum.SETTINGS_HOW_TO_USE_IR_AC_PRESS.key)
                fragment.findNavController()
                    .navigate(R.id.instructionsFragment, Bundle().apply {
                        putInt("type", 3)
                    })
            }

            9 -> {
                // Same toggle as action 4, applied to the dark-mode switch.
                fragment.binding?.darkModeSwitch?.let {
                    it.isChecked = !it.isChecked
                }
            }

            else -> {
                // Every code outside 0..9, including negative ones, falls through to feedback.
                fragment.activity?.sendFeedback()
            }
        }
    }
}
