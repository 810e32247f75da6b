/*
 * Receives one-argument callbacks during the splash and routes each result by action code, casting
 * it to AdResult, Boolean or String. Code 1 handles the remote-config fetch started by
 * SplashEventHandler: it shows the splash banner, requests an interstitial for non-premium users
 * and schedules a delayed navigation. Code 2 is passed into that interstitial call. Its String
 * result resumes consent and hides the loading views.
 */
package app.splash

import android.util.Log
import android.view.View
import app.ads2.AdManager2
import app.ads2.AdPlacement
import app.dataresult.AdResult
import com.google.gson.Gson
import remote.control.universal.tv.remotecontrol.RemoteApp
import remote.control.universal.tv.remotecontrol.ui.splash.SplashActivity
import remote.control.universal.tv.remotecontrol.utils.adDebugLog
import remote.control.universal.tv.remotecontrol.utils.isPremium
import remote.control.universal.tv.remotecontrol.utils.setCanShowAoA

class SplashResultHandler(private val activity: SplashActivity, private val action:Int) : (Any?) -> Unit {

    // Runs the splash callback selected by action with its result
    override fun invoke(result: Any?) {
        when (action) {
            // Each code expects the matching result type. A null or differently typed result makes
            // the cast throw.
            0 -> onAdResultResult(result as AdResult)
            1 -> onBooleanResult(result as Boolean)
            else -> onStringResult(result as String)
        }
    }

    fun onAdResultResult(result: AdResult) {
        adDebugLog("none: ${Gson().toJson(result)}")
        activity.isNavigating = true
    }

    fun onBooleanResult(result: Boolean) {
        Log.d("initSplash", "firebase initialized")

        AdManager2.showBanner(activity, AdPlacement.BANNER_AD_SPLASH_SCREEN, activity.binding.frameLayout)
        if (!activity.isPremium()) {
            AdManager2.showInterstitial(
                activity,
                activity.adPlacement,
                SplashEventHandler(activity, 10),
                SplashResultHandler(activity, 2),
                SplashEventHandler(activity, 11)
            )
        }
        // Scheduled whether or not an interstitial is requested, so premium users reach it too,
        // after 12000 ms.
        activity.navigateAfterDelay(12000L)
    }

    fun onStringResult(result: String) {
        activity.setCanShowAoA(true)
        activity.onConsentListener()
        activity.binding.loadingTV.visibility = View.GONE
        activity.binding.loadingIndicator.visibility = View.GONE
        // The language interstitial is requested only while the per-session limit flag is unset,
        // and it is requested with no callbacks attached.
        if (!RemoteApp.isLangAdLimitPerSessionReached){
            AdManager2.showInterstitial(activity, AdPlacement.INTER_LANG_AD, null, null, null)
        }
    }

}
