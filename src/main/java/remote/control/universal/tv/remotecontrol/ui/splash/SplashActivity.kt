package remote.control.universal.tv.remotecontrol.ui.splash

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import app.ads2.AdManager2
import app.ads2.AdPlacement
import ads.ConsentManager
import app.ads2.ConsentTimeoutTimer
import ads.isPremium as isAdPremium
import activityresult.StartActivityContract
import app.dispatch.DispatchRunnable
import app.dispatch2.MultiCallback
import app.splash.BackPressCallback
import app.splash.SplashEventHandler
import app.splash.SplashInitializer
import app.ui.animation.ActivityHelper
import base.BaseActivity
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.applovin.impl.u8_2
import com.bumptech.glide.d_2
import com.google.android.ump.ConsentDebugSettings
import com.google.android.ump.ConsentRequestParameters
import com.google.firebase.remoteconfig.internal.b_2
import com.ironsource.bx
import kotlin.jvm.internal.Ref
import support.ThemeUtils
import listeners.EmptyClickListener
import ui.smartsearch.AdCallback
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale
import remote.control.universal.tv.remotecontrol.RemoteApp
import remote.control.universal.tv.remotecontrol.databinding.ActivitySplashBinding
import remote.control.universal.tv.remotecontrol.ui.MainActivity
import remote.control.universal.tv.remotecontrol.utils.debugLog
import remote.control.universal.tv.remotecontrol.utils.edgeToEdge
import remote.control.universal.tv.remotecontrol.utils.isFirstLaunch
import remote.control.universal.tv.remotecontrol.utils.isPremium
import remote.control.universal.tv.remotecontrol.utils.isRatedBefore
import remote.control.universal.tv.remotecontrol.utils.isOnline
import remote.control.universal.tv.remotecontrol.utils.isForceUpdate
import remote.control.universal.tv.remotecontrol.utils.logEvent
import remote.control.universal.tv.remotecontrol.utils.setPremium
import remote.control.universal.tv.remotecontrol.utils.setOnSafeClickListener
import remote.control.universal.tv.remotecontrol.utils.setCurrentTapCount
import remote.control.universal.tv.remotecontrol.utils.setCurrentRemoteAddCount
import remote.control.universal.tv.remotecontrol.utils.setCurrentInterInSessionCount
import remote.control.universal.tv.remotecontrol.utils.setRatingShownOnceInSession
import remote.control.universal.tv.remotecontrol.utils.setInterOpen
import remote.control.universal.tv.remotecontrol.utils.setAOAOpen
import remote.control.universal.tv.remotecontrol.utils.setCanShowAoA
import remote.control.universal.tv.remotecontrol.utils.setCurrentBrandClickCount
import remote.control.universal.tv.remotecontrol.utils.setCurrentBrandSessionCount
import remote.control.universal.tv.remotecontrol.utils.setCurrentSearchBackClickCount
import remote.control.universal.tv.remotecontrol.utils.setConsentTakenOnce
import remote.control.universal.tv.remotecontrol.utils.TinyDB
import remote.control.universal.tv.remotecontrol.utils.FirebaseEventEnum
import remote.control.universal.tv.remotecontrol.utils.iap.BillingCallbacks
import remote.control.universal.tv.remotecontrol.utils.iap.BillingProcess
import remote.control.universal.tv.remotecontrol.utils.inAppUpdate.InAppUpdateUtil

class SplashActivity : BaseActivity(), BillingCallbacks {

    companion object {
        const val SPLASH_REQUEST_CODE = 0
    }

    private var animator: ValueAnimator? = null

    private lateinit var binding: ActivitySplashBinding

    private var consentHandled = false
    private var isResumed = false
    private var pendingAdNavigation = false

    var billingProcess: BillingProcess? = null
    var isNavigating = false

    private var adPlacement: AdPlacement = AdPlacement.INTER_SPLASH_SECOND_AD
    /**
     * Registered as a field initializer because AndroidX requires result launchers to be
     * registered before the activity reaches STARTED.
     */
    val resultLauncher = registerForActivityResult(
        StartActivityContract()
    ) { result ->
        if (result.resultCode != Activity.RESULT_OK) {
            // Any non-OK result from the update flow falls back to the normal splash flow.
            checkLanguageSetup()
        }
    }

    /**
     * A null list means nothing to handle; every purchase in it is checked separately.
     */
    override fun queryPurchaseResultSubscription(purchases: List<Purchase>?) {
        if (purchases != null) {
            debugLog("Premium => Handle Lifetime Purchase")
            for (purchase in purchases) {
                handleAlreadyPurchase(purchase)
            }
        }
    }

    override fun queryPurchaseResultInApp(purchases: List<Purchase>?) {
        if (purchases != null) {
            debugLog("Premium => Handle Lifetime Purchase")
            for (purchase in purchases) {
                handleAlreadyPurchase(purchase)
            }
        }

    }

    override fun onQuerySkuDetailsSubscription(skuDetailsList: List<ProductDetails>?) {

    }

    override fun onQuerySkuDetailsInApp(skuDetailsList: List<ProductDetails>?) {

    }

    override fun billingPurchased(purchases: List<Purchase>?) {
        if (purchases != null) {
            debugLog("Premium => Handle Already Purchase")
            for (purchase in purchases) {
                handleAlreadyPurchase(purchase)
            }
        }
    }

    override fun itemAlreadyOwned() {
        setPremium(this, true)
    }

    override fun billingFailedToInitialize(responseCode: Int) {
    }

    override fun billingCanceled() {
        setPremium(this, false)
    }

    private fun handleAlreadyPurchase(purchase: Purchase) {
        debugLog("Premium => Handle Purchase")
        for (packageName in purchase.products) {
            // Only the three product IDs registered in onCreate are handled; others are ignored.
            if ("yearly" == packageName || "monthly" == packageName || "remove_ads" == packageName) {
                // Pending or unspecified purchases are skipped until they reach PURCHASED.
                if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                    // Play Billing refunds purchases that stay unacknowledged, so each one is
                    // acknowledged here.
                    if (!purchase.isAcknowledged) {
                        val params =
                            AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.purchaseToken)
                                .build()
                        // Depends on billingProcess being assigned in onCreate; if it is null,
                        // this throws.
                        billingProcess!!.billingClient?.acknowledgePurchase(
                            params,
                            SplashInitializer(this@SplashActivity)
                        )
                    } else {
                        this.runOnUiThread(DispatchRunnable(this@SplashActivity, 16))
                    }

                }
            }
        }
    }

    private fun checkLanguageSetup() {
        val tinyDb = TinyDB.getInstance(this)
        val remoteLanguage = tinyDb.getString("remoteLanguage")
        val isLanguageSet = remoteLanguage.isNotEmpty()
        // No stored language means first setup: vibration defaults to on and the user must tap Get
        // Started before consent runs.
        if (!isLanguageSet) {
            tinyDb.putVibrationPref(true)
            binding.getStartedTV.visibility = View.VISIBLE
        } else {
            binding.getStartedGroup.visibility = View.INVISIBLE
            requestConsent()
        }
        // Logged on both branches, so every splash display is counted.
        logEvent(this, FirebaseEventEnum.SPLASH_SHOWN.key)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Night mode is applied before inflating so the layout comes up in the right theme.
        if (TinyDB.getInstance(this).isDarkModeEnable()) {
            ThemeUtils.setNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        } else {
            ThemeUtils.setNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        }
        binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)
        edgeToEdge(binding.root)
        RemoteApp._isFirstLaunch = isFirstLaunch(this)
        RemoteApp._sessionCount = 0

        // The first launch uses its own interstitial placement; later launches keep the second-ad
        // placement.
        if (RemoteApp._isFirstLaunch) {
            adPlacement = AdPlacement.SPLASH_INTER_AD
        }

        val inAppProductIDList = ArrayList<String>()
        inAppProductIDList.add("remove_ads")

        val billingRefLifetime = ArrayList<String>()
        billingRefLifetime.add("yearly")
        billingRefLifetime.add("monthly")

        billingProcess = BillingProcess(this, this, inAppProductIDList, billingRefLifetime, false)

        // These per-session counters and flags are reset each time the splash starts.
        setCurrentTapCount(this, 1)
        setCurrentRemoteAddCount(this, 0)
        setCurrentInterInSessionCount(this, 0)
        // Users who already rated start the session as if the prompt was shown.
        setRatingShownOnceInSession(this, isRatedBefore(this))
        setInterOpen(this, false)
        setAOAOpen(this, false)
        setCanShowAoA(this, true)
        setCurrentBrandClickCount(this, 0)
        setCurrentBrandSessionCount(this, 0)
        setCurrentSearchBackClickCount(this, 0)
        setConsentTakenOnce(this, false)


        val forceUpdateValue = isForceUpdate()
        // "force" or "immediate", in any case, runs the immediate update flow. Success continues
        // to setup, while cancel or failure closes the splash; any other value skips the update
        // check.
        if (forceUpdateValue.equals(
                "force",
                true
            ) || isForceUpdate().equals("immediate", true)
        ) {
            val validTypes = listOf("force", "immediate")
            if (d_2.F(isForceUpdate(), validTypes)) {
                InAppUpdateUtil.checkForUpdate(this,
                    updateType = "immediate",
                    updateFlowResultLauncher = resultLauncher,
                    onSuccess = {
                        checkLanguageSetup()
                    }, onCancel = {
                        this@SplashActivity.finish()
                    }, onFailure = {
                        finish()
                    })
            }
        } else {
            checkLanguageSetup()
        }

        // Giving the overlay a click listener makes it clickable, so taps on it do not reach views
        // underneath.
        binding.adLoadingLayoutViewer.setOnClickListener(EmptyClickListener(2))

        onBackPressedDispatcher.addCallback(this, BackPressCallback(true))

        binding.getStartedTV.setOnSafeClickListener(SplashEventHandler(this, 2))

        binding.privacyPolicyTV.setOnSafeClickListener(SplashEventHandler(this, 3))

        binding.termsOfUseTV.setOnSafeClickListener(SplashEventHandler(this, 4))
    }

    override fun onDestroy() {
        debugLog("Splash Destroyed")
        // Update listeners are dropped and billing is disconnected, so no callback reaches this
        // activity after destroy.
        animator?.removeAllUpdateListeners()
        animator = null
        billingProcess?.disconnect()
        resultLauncher.unregister()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Cleared on pause so work deferred to onResume knows the activity is not in the
        // foreground.
        isResumed = false
        animator?.pause()
    }

    override fun onResume() {
        super.onResume()

        // Resume animation
        animator?.resume()

        // Mark activity as visible
        isResumed = true

        // If ad navigation is pending
        if (pendingAdNavigation && !isNavigating) {
            val adManager = AdManager2

            if (adManager.canShow(adPlacement)) {
                // Show interstitial ad if allowed
                adManager.showInterstitial(
                    activity = this@SplashActivity,
                    placement = adPlacement,
                    callback = AdCallback(7),
                    showLoading = SplashEventHandler(this@SplashActivity, 0),
                    hideLoading = SplashEventHandler(this@SplashActivity, 1)
                )
            } else {
                // Navigate to main screen if ad cannot be shown
                navigateToMain()
            }

            // Reset pending flag
            pendingAdNavigation = false
        }
    }

    //Navigate to main activity
    private fun navigateToMain() {
        ActivityHelper.prepareTransition(this@SplashActivity)
        binding.splashAnim.clearAnimation()
        startActivity(Intent(this, MainActivity::class.java))
        // Cleared right after the call so the stored callback cannot run a second time.
        d_2.a?.invoke()
        d_2.a = null
        // The splash is finished so back from MainActivity does not return here.
        finish()
    }

    private fun navigateAfterDelay(delay: Long) {
        Handler(Looper.getMainLooper())
            .postDelayed(bx(this, delay, 2), 200)

    }

    private fun requestConsent() {
        // Set before any branch, so the offline and premium paths also count as requested.
        RemoteApp.consentRequested = true
        // Offline devices skip the consent form and go on after the delay.
        if (!isOnline(this)) {
            navigateAfterDelay(2000)
            return
        }
        if (!isPremium(this)) {
            debugLog("Premium ${isPremium(this)}")
            val consentManager = ConsentManager.getInstance(this)

            val consentUpdateListener = SplashInitializer(this)
            val consentErrorListener = MultiCallback(28)

            // This path gathers consent directly, without a consent info update or timeout timer.
            if (isAdPremium(this)) {
                consentUpdateListener.gatherConsent()
            } else {
                var android_id = ""
                try {
                    android_id = Settings.Secure.getString(
                        contentResolver,
                        Settings.Secure.ANDROID_ID
                    )
                    val md = MessageDigest.getInstance("MD5")
                    md.update(android_id!!.toByteArray())
                    val digest = md.digest()
                    val stringBuilder = StringBuilder()
                    for (b in digest) {
                        // Builds a two-digit hex pair per byte. Masking with 0xff drops sign
                        // extension, and OR 0x100 forces three digits so substring(1, 3) keeps the
                        // leading zero. Byte 0x0A gives "10a", then "0a"; byte -1 gives "1ff",
                        // then "ff".
                        stringBuilder.append(
                            Integer.toHexString(
                                b.toInt() and 0xff or 0x100
                            ).substring(1, 3)
                        )
                    }
                    android_id = stringBuilder.toString()
                    // Locale.ROOT keeps the uppercased hash the same on every device locale.
                    android_id = android_id.uppercase(Locale.ROOT)
                } catch (e: NoSuchAlgorithmException) {
                    e.printStackTrace()
                    android_id = ""
                } // Hash the ANDROID_ID using MD5
                val debugSettings = ConsentDebugSettings.Builder(this).setDebugGeography(
                    ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA
                )
                    .addTestDeviceHashedId(android_id)
                    .build()

                val params =
                    ConsentRequestParameters.Builder().setConsentDebugSettings(null)
                        .setTagForUnderAgeOfConsent(false).build()

                // One mutable flag object is handed to the timer and to both consent callbacks, so
                // a write by any of them is seen by the others.
                val isFinished = Ref.BooleanRef()

                val timer = ConsentTimeoutTimer(
                    consentManager,
                    isFinished,
                    consentUpdateListener
                )
                // Started before the request, so the timing covers the whole consent info update.
                timer.start()
                consentManager.consentInformation.requestConsentInfoUpdate(
                    this@SplashActivity,
                    params,
                    b_2(consentManager, isFinished, timer, this, consentUpdateListener),
                    u8_2(consentManager, isFinished, timer, consentUpdateListener)
                )
            }
        } else {
            navigateAfterDelay(2000)
        }
    }
}
