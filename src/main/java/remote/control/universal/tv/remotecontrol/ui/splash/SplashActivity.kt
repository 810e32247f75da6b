/*
 * Runs the launch screen: it resets per-session counters, starts a billing connection, optionally
 * demands an immediate in-app update, and then either waits for a tap on the start button or moves
 * on to consent gathering. Consent is requested only for users who are online and not premium.
 * Every other path goes straight to a delayed progress bar. The progress animator is shared state:
 * only its first creation runs, and its end opens MainActivity unless consentHandled is set.
 * Billing callbacks set the premium flag or acknowledge purchases of the known product IDs, and
 * onResume shows a pending splash ad or navigates.
 */
package remote.control.universal.tv.remotecontrol.ui.splash

import app.dispatch.DispatchRunnable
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
import app.ads2.ConsentManager
import app.ads2.ConsentTimeoutTimer
import app.ads2.isPremium as isAdPremium
import androidx.activity.result.contract.ActivityResultContracts
import app.ads2.ConsentDismissListener
import app.splash.BackPressCallback
import app.splash.SplashEventHandler
import app.splash.SplashInitializer
import app.ui.animation.ActivityHelper
import app.ui.animation.AnimationUpdateDispatcher
import base.BaseActivity
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.google.android.ump.ConsentDebugSettings
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import androidx.core.animation.doOnEnd
import kotlin.jvm.internal.Ref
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

    /**
     * Progress bar animator. A non-null value is what stops showProgress from starting a second
     * run; onDestroy detaches its listeners and clears it.
     */
    var animator: ValueAnimator? = null

    lateinit var binding: ActivitySplashBinding

    /**
     * When true, the end of the progress animation does not call navigateToMain.
     */
    var consentHandled = false
    private var isResumed = false
    /**
     * Read in onResume: if set and no navigation is under way, the ad for adPlacement is shown or
     * the main screen opens, and then the flag is cleared, so each setting fires at most once.
     */
    var pendingAdNavigation = false

    var billingProcess: BillingProcess? = null
    /**
     * While true, onResume skips the pending ad step.
     */
    var isNavigating = false

    /**
     * Default placement for returning users; onCreate switches to SPLASH_INTER_AD on first launch.
     */
    var adPlacement: AdPlacement = AdPlacement.INTER_SPLASH_SECOND_AD
    /**
     * Registered as a property initializer because launchers must be registered before the
     * activity starts. It is handed to the update check and unregistered in onDestroy.
     */
    val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // A completed update continues to the normal splash flow; any other result closes it.
            checkLanguageSetup()
        } else {
            finish()
        }
    }

    /**
     * Subscription and in-app query results both route each purchase through
     * handleAlreadyPurchase. A null list is ignored.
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

    /**
     * New purchases take the same path as queried ones.
     */
    override fun billingPurchased(purchases: List<Purchase>?) {
        if (purchases != null) {
            debugLog("Premium => Handle Already Purchase")
            for (purchase in purchases) {
                handleAlreadyPurchase(purchase)
            }
        }
    }

    /**
     * Owning the item is enough to set premium, while a cancelled purchase flow clears it.
     */
    override fun itemAlreadyOwned() {
        setPremium(true)
    }

    override fun billingFailedToInitialize(responseCode: Int) {
    }

    override fun billingCanceled() {
        setPremium(false)
    }

    /**
     * Counts only the products "yearly", "monthly" and "remove_ads" in the PURCHASED state;
     * pending purchases fall through. Unacknowledged ones are acknowledged with SplashInitializer
     * as the listener, and acknowledged ones post DispatchRunnable to the UI thread. A purchase
     * listing two matching products repeats the step for each.
     */
    private fun handleAlreadyPurchase(purchase: Purchase) {
        debugLog("Premium => Handle Purchase")
        for (packageName in purchase.products) {
            if ("yearly" == packageName || "monthly" == packageName || "remove_ads" == packageName) {
                if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                    if (!purchase.isAcknowledged) {
                        val params =
                            AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.purchaseToken)
                                .build()
                        // billingProcess is created in onCreate. If billingClient is null, the
                        // acknowledgement is skipped.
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

    /**
     * An empty "remoteLanguage" means setup is unfinished: vibration is switched on and the start
     * button is shown, so nothing else happens until it is tapped. Otherwise the start group is
     * hidden and consent is requested. SPLASH_SHOWN is logged on both paths.
     */
    fun checkLanguageSetup() {
        val tinyDb = TinyDB.getInstance(this)
        val remoteLanguage = tinyDb.getString("remoteLanguage")
        val isLanguageSet = remoteLanguage.isNotEmpty()
        if (!isLanguageSet) {
            tinyDb.putVibrationPref(true)
            binding.getStartedTV.visibility = View.VISIBLE
        } else {
            binding.getStartedGroup.visibility = View.INVISIBLE
            requestConsent()
        }
        logEvent(FirebaseEventEnum.SPLASH_SHOWN.key)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Night mode follows the stored dark-mode preference.
        if (TinyDB.getInstance(this).isDarkModeEnable()) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        }
        binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)
        edgeToEdge(binding.root)
        // The session count restarts at 0 every time the splash is created.
        RemoteApp._isFirstLaunch = isFirstLaunch()
        RemoteApp._sessionCount = 0

        if (RemoteApp._isFirstLaunch) {
            adPlacement = AdPlacement.SPLASH_INTER_AD
        }

        // "remove_ads" goes in the in-app list and "yearly"/"monthly" in the second list. These
        // match the names checked in handleAlreadyPurchase, and the activity itself receives the
        // callbacks.
        val inAppProductIDList = ArrayList<String>()
        inAppProductIDList.add("remove_ads")

        val billingRefLifetime = ArrayList<String>()
        billingRefLifetime.add("yearly")
        billingRefLifetime.add("monthly")

        billingProcess = BillingProcess(this, this, inAppProductIDList, billingRefLifetime, false)

        // Per-session counters are reset here: the tap count starts at 1 and most others at 0. The
        // rating-shown flag starts as isRatedBefore, so a user who has already rated counts as
        // shown.
        setCurrentTapCount(1)
        setCurrentRemoteAddCount(0)
        setCurrentInterInSessionCount(0)
        setRatingShownOnceInSession(isRatedBefore())
        setInterOpen(false)
        setAOAOpen(false)
        setCanShowAoA(true)
        setCurrentBrandClickCount(0)
        setCurrentBrandSessionCount(0)
        setCurrentSearchBackClickCount(0)
        setConsentTakenOnce(false)


        // A remote value of "force" or "immediate", in any case (such as "Force"), runs an
        // immediate update check. The outcome then arrives through resultLauncher, onNoUpdate
        // continues the flow, and onFailure closes the splash. Any other value, such as
        // "flexible", skips the check.
        val forceUpdateValue = isForceUpdate()
        if (forceUpdateValue.equals(
                "force",
                true
            ) || isForceUpdate().equals("immediate", true)
        ) {
            val validTypes = listOf("force", "immediate")
            if (validTypes.contains(isForceUpdate().lowercase(Locale.ROOT))) {
                with(InAppUpdateUtil) { checkForUpdate(
                    updateType = "immediate",
                    activityResultLauncher = resultLauncher,
                    onNoUpdate = {
                        checkLanguageSetup()
                    }, onFailure = {
                        finish()
                    }) }
            }
        } else {
            checkLanguageSetup()
        }

        // The empty listener makes the loading overlay clickable, so taps on it do not reach the
        // views beneath.
        binding.adLoadingLayoutViewer.setOnClickListener {}

        onBackPressedDispatcher.addCallback(this, BackPressCallback(true))

        binding.getStartedTV.setOnSafeClickListener(SplashEventHandler(this, 2))

        binding.privacyPolicyTV.setOnSafeClickListener(SplashEventHandler(this, 3))

        binding.termsOfUseTV.setOnSafeClickListener(SplashEventHandler(this, 4))
    }

    /**
     * Detaching listeners before clearing the animator keeps a queued frame from reaching a
     * destroyed activity.
     */
    override fun onDestroy() {
        debugLog("Splash Destroyed")
        animator?.removeAllUpdateListeners()
        animator = null
        billingProcess?.disconnect()
        resultLauncher.unregister()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        isResumed = false
        // A paused animator does not reach its end, so navigateToMain cannot fire while the splash
        // is hidden.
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
                adManager.showAd(
                    this@SplashActivity,
                    adPlacement,
                    onAdLoaded = AdCallback(7),
                    onAdDismissed = SplashEventHandler(this@SplashActivity, 0),
                    onAdNotReady = SplashEventHandler(this@SplashActivity, 1)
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
    fun navigateToMain() {
        // Clearing the animation before starting MainActivity, then calling finish, drops the
        // splash from the back stack.
        ActivityHelper.prepareTransition(this@SplashActivity)
        binding.splashAnim.clearAnimation()
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    /**
     * The delay argument is the length of the bar, not the wait: the wait is a fixed 200 ms. For
     * example, 2000 starts the bar at 200 ms and ends it at about 2200 ms.
     */
    fun navigateAfterDelay(delay: Long) {
        Handler(Looper.getMainLooper())
            .postDelayed({ showProgress(delay) }, 200)

    }

    /** The consent and ad steps are settled: the progress bar runs out, then the main screen. */
    fun onConsentListener() = showProgress(2000)

    /**
     * Runs the loading bar over [duration]; each frame may show the splash ad once it is ready, and
     * the end goes on to the main screen unless the ad took over. Only the first call runs.
     */
    private fun showProgress(duration: Long) {
        // Both the delayed path and onConsentListener can call this; whichever comes first wins.
        // The call also does nothing once the activity is finishing.
        if (animator != null || isFinishing) return
        // Values run from 0 to 100 across the duration, and the update listener sees each frame.
        animator = ValueAnimator.ofInt(0, 100).setDuration(duration).apply {
            addUpdateListener(AnimationUpdateDispatcher(this@SplashActivity, 4))
            doOnEnd { if (!consentHandled) navigateToMain() }
            start()
        }
    }

    /**
     * Offline and premium users get the progress bar with no consent request. If isAdPremium is
     * true, the consent request is skipped and consent is gathered directly. Otherwise a
     * consent-info update races a timeout timer.
     */
    fun requestConsent() {
        RemoteApp.consentRequested = true
        if (!isOnline()) {
            navigateAfterDelay(2000)
            return
        }
        if (!isPremium()) {
            debugLog("Premium ${isPremium()}")
            val consentManager = ConsentManager.getInstance(this)

            val consentUpdateListener = SplashInitializer(this)

            if (isAdPremium()) {
                consentUpdateListener.gatherConsent()
            } else {
                // The ANDROID_ID is hashed with MD5, and each byte becomes two uppercase hex
                // digits.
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
                    // Or-ing 0x100 forces three hex digits so the substring keeps a zero-padded
                    // pair. For example, byte 0x0A gives 0x10A, then "10a", then "0a", and byte -1
                    // gives 0x1FF, then "ff". The 16-byte digest gives 32 characters.
                    for (b in digest) {
                        stringBuilder.append(
                            Integer.toHexString(
                                b.toInt() and 0xff or 0x100
                            ).substring(1, 3)
                        )
                    }
                    android_id = stringBuilder.toString()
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

                // These request parameters carry no debug settings and mark the user as not under
                // the age of consent.
                val params =
                    ConsentRequestParameters.Builder().setConsentDebugSettings(null)
                        .setTagForUnderAgeOfConsent(false).build()

                // The flag is shared by the timer and both callbacks, so only the first to finish
                // acts and the later ones do nothing. ConsentTimeoutTimer receives the same flag
                // and listener.
                val isFinished = Ref.BooleanRef()

                val timer = ConsentTimeoutTimer(
                    consentManager,
                    isFinished,
                    consentUpdateListener
                )
                timer.start()
                consentManager.consentInformation.requestConsentInfoUpdate(
                    this@SplashActivity,
                    params,
                    {
                        // On success, the timer is cancelled and the form is loaded and shown only
                        // if required. Dismissal is handled by ConsentDismissListener.
                        if (!isFinished.element) {
                            isFinished.element = true
                            timer.cancel()
                            UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                                this, ConsentDismissListener(0, consentManager, consentUpdateListener)
                            )
                        }
                    },
                    {
                        // If the update fails, consent is gathered without a form.
                        if (!isFinished.element) {
                            isFinished.element = true
                            timer.cancel()
                            consentUpdateListener.gatherConsent()
                        }
                    }
                )
            }
        } else {
            // Premium users skip consent and ads and go to the progress bar.
            navigateAfterDelay(2000)
        }
    }
}
