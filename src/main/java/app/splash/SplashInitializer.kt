/*
 * Drives splash start-up work that finishes through callbacks: consent and ads SDK setup, purchase
 * acknowledgement, and the result of the in-app update flow. gatherConsent records consent locally
 * and sets consent and do-not-sell or do-not-track flags on the AppLovin, Vungle and MBridge SDKs.
 * It then initializes AdManager2 with a SplashEventHandler using code 7, which starts the
 * remote-config fetch. Purchase acknowledgements are posted back to the UI thread. Unsuccessful
 * update results either close the app or resume language setup, depending on the configured update
 * mode.
 */
package app.splash

import android.app.Activity
import android.util.Log
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.ads2.AdManager2
import app.dispatch.DispatchRunnable
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingResult
import com.applovin.sdk.AppLovinPrivacySettings
import com.mbridge.msdk.out.MBridgeSDKFactory
import com.vungle.ads.VunglePrivacySettings
import remote.control.universal.tv.remotecontrol.RemoteApp
import remote.control.universal.tv.remotecontrol.ui.splash.SplashActivity
import remote.control.universal.tv.remotecontrol.utils.adDebugLog
import remote.control.universal.tv.remotecontrol.utils.debugLog
import remote.control.universal.tv.remotecontrol.utils.isForceUpdate
import remote.control.universal.tv.remotecontrol.utils.setConsentTakenOnce

class SplashInitializer(private val activity: SplashActivity) : AcknowledgePurchaseResponseListener, ActivityResultCallback<ActivityResult> {

    fun gatherConsent() {
        Log.d("initSplash", "consent gather: ")
        activity.setConsentTakenOnce(true)
        // Consent is set on each network before AdManager2.initialize below, so the SDKs already
        // hold their privacy flags when ads are set up.
        AppLovinPrivacySettings.setHasUserConsent(true, activity)
        AppLovinPrivacySettings.setDoNotSell(false, activity)

        VunglePrivacySettings.setGDPRStatus(true, "1.0.0")
        VunglePrivacySettings.setCCPAStatus(true)

        val mBridgeSDK = MBridgeSDKFactory.getMBridgeSDK()
        mBridgeSDK.setConsentStatus(activity, 1)
        mBridgeSDK.setDoNotTrackStatus(false)
        val listener = SplashEventHandler(activity, 7)

        AdManager2.initialize(activity.applicationContext as RemoteApp, true, listener )

    }

    override fun onAcknowledgePurchaseResponse(info: BillingResult) {
        // Hands the follow-up to a DispatchRunnable on the UI thread. The BillingResult is not
        // inspected, so success and failure take the same path.
        activity.runOnUiThread( DispatchRunnable( activity, 16) )

    }

    override fun onActivityResult(result: ActivityResult) {
        val resultCode = result.resultCode

        // RESULT_OK returns without any action. Any other code is handled according to the
        // isForceUpdate mode.
        if (resultCode != Activity.RESULT_OK) {
            //  Update failed or was canceled
            adDebugLog( "Update flow failed! Result code: $resultCode")
            try {
                // Both modes are compared ignoring case, so FORCE and Force match too. Any other
                // mode does nothing here.
                when {
                    //  A forced update that was not completed closes the app
                    isForceUpdate().equals("force", ignoreCase = true) -> {
                        activity.finishAffinity()
                    }

                    isForceUpdate().equals("immediate", ignoreCase = true) -> {
                        activity.checkLanguageSetup()
                        activity.isNavigating = false
                    }
                }
            }catch (e:Exception){
                // Any exception from reading the mode or acting on it is logged and swallowed, so
                // this callback does not throw.
                debugLog("${e.localizedMessage}")
            }
        }
    }
}
