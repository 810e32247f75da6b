/*
 * Maps an integer action code to one splash-screen step and runs it when invoked, so one function
 * object can be handed to ad, update and consent callbacks. Each step delegates to SplashActivity:
 * going to the main screen, opening legal links, resuming language setup or re-entering the
 * consent listener. Code 7 chains ads SDK initialization into a remote-config fetch whose result
 * comes back through SplashResultHandler with code 1.
 */
package app.splash

import android.util.Log
import android.view.View
import app.ads2.AdManager2
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import remote.control.universal.tv.remotecontrol.R
import remote.control.universal.tv.remotecontrol.ui.splash.SplashActivity
import remote.control.universal.tv.remotecontrol.utils.FirebaseEventEnum
import remote.control.universal.tv.remotecontrol.utils.logEvent
import remote.control.universal.tv.remotecontrol.utils.openLinks
import remote.control.universal.tv.remotecontrol.utils.setCanShowAoA

class SplashEventHandler(private val activity: SplashActivity, private val action:Int) : () -> Unit {

    // Runs the splash step selected by action
    override fun invoke() {
        // Codes 0, 1, 8 and 9 all end in navigateToMain. Any code outside 0 to 10, such as the 11
        // passed by SplashResultHandler, falls through to onAdDismissed.
        when (action) {
            0 -> onOfferButtonClicked()
            1 -> onAdDismissedFullScreenContent()
            2 -> onOfferClosed()
            3 -> onPrivacyAndPolicyClick()
            4 -> onUseOfTermsClick()
            5 -> onNoUpdateAvailable()
            6 -> onUpdateFailed()
            7 -> onAdsSdkInitializeComplete()
            8, 9 -> activity.navigateToMain()
            10 -> onConsentListener()
            else -> onAdDismissed()
        }
    }

    fun onOfferButtonClicked() {
        activity.navigateToMain()
    }

    fun onAdDismissedFullScreenContent() {
        activity.navigateToMain()
    }

    fun onOfferClosed() {
        activity.binding.group.visibility = View.INVISIBLE
        logEvent(activity, FirebaseEventEnum.GET_STARTED_BUTTON_PRESS.key)
        activity.requestConsent()
    }

    fun onPrivacyAndPolicyClick() {
        activity.openLinks(activity.getString(R.string.privacy_link) )
    }

    fun onUseOfTermsClick() {
        activity.openLinks(activity.getString(R.string.terms_link) )
    }

    fun onNoUpdateAvailable() {
        Log.e("none", "checkForUpdateAvailable: onUpdateNotAvailable")
        // Clears isNavigating before checkLanguageSetup, the same reset onUpdateFailed does, so
        // both update outcomes continue the splash the same way.
        activity.isNavigating = false
        activity.checkLanguageSetup() }

    fun onUpdateFailed() {
        Log.e("none", "checkForUpdateAvailable: onUpdateFailed")
        activity.isNavigating = false
        activity.checkLanguageSetup()
    }


    fun onAdsSdkInitializeComplete() {
        Log.d("initSplash", "onAdsSdkInitializeComplete")
        // Action 1 makes the handler cast the fetch result to Boolean and continue in
        // onBooleanResult.
        val listener = SplashResultHandler(activity, 1)

        AdManager2.fetchConfigWithTimeoutFlow(
            FirebaseRemoteConfig.getInstance(),
            listener
        )
    }

    fun onConsentListener() {
        activity.onConsentListener()
    }

    fun onAdDismissed() {
        // Unlike onConsentListener, this sets the app-open-ad flag first, so this path continues
        // with app-open ads allowed.
        activity.setCanShowAoA(true)
        activity.onConsentListener()
    }

}
