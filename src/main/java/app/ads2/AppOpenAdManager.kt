/*
 * Loads one app-open ad at a time and shows it once. loadAd stores the placement and its result
 * states. It then refuses when the placement is skipped, a load is running, an ad is already held
 * or AdManager2.pendingInit is false; otherwise it requests an ad, and the load callback clears
 * the loading flag and keeps the ad. showAppOpenAd stores its arguments in the lateinit fields in
 * the order given, then signals notReadyState or shows the held ad with a FullScreenEndCallback
 * that clears isAdShowing. A successful loadAd must come before a show has anything to display.
 */
package app.ads2

import android.app.Activity
import android.app.Application
import android.app.Dialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.hm.admanagerx.AdConfig

/** Loads and shows the app-open ad of a placement, like InterstitialAdLoader does interstitials. */
class AppOpenAdManager(val application: Application) {
    var appOpenAd: AppOpenAd? = null
    var isAdShowing = false
    var currentActivity: Activity? = null
    var fullScreenContent: FullScreenContentCallback? = null
    private var isLoadingAd = false

    // What FullScreenCallbackRelay (kind 0) and DelayedAction read: the last load's placement and
    // states, the last show's arguments (DelayedAction shows again with them), the loading dialog.
    lateinit var adConfigManager: AdPlacement
    val adConfig: AdConfig get() = adConfigManager.config
    var loadedCallback: MutableLiveData<Any?>? = null
    var failedCallback: MutableLiveData<Any?>? = null
    var clickedState: MutableLiveData<Any?>? = null
    var dismissedState: MutableLiveData<Any?>? = null
    var shownState: MutableLiveData<Any?>? = null
    var impressionState: MutableLiveData<Any?>? = null
    var loadingDialog: Dialog? = null
    var loadTimeMillis = 0L
    var sessionCount = 1L
    lateinit var activity: AppCompatActivity
    lateinit var loadedLive: MutableLiveData<Any?>
    lateinit var failedLive: MutableLiveData<Any?>
    lateinit var shownLive: MutableLiveData<Any?>
    lateinit var dismissedLive: MutableLiveData<Any?>
    lateinit var resultForwarder: MutableLiveData<Any?>
    lateinit var notReadyAction: MutableLiveData<Any?>

    /**
     * True only while an ad is held and none is on screen; a show clears appOpenAd, so this stays
     * false after one show until the next load succeeds.
     */
    fun canShow(): Boolean = appOpenAd != null && !isAdShowing

    /** As InterstitialAdLoader.loadAd: loaded, failure message, and not-allowed states. */
    fun loadAd(
        adConfigManager: AdPlacement,
        loadedState: MutableLiveData<Any?>?,
        failedState: MutableLiveData<Any?>?,
        onEvent: MutableLiveData<Any?>?,
    ) {
        // These are stored before the early return, so even a refused load replaces the placement
        // and states that the relay and DelayedAction read.
        this.adConfigManager = adConfigManager
        loadedCallback = loadedState
        failedCallback = failedState
        val adConfig = adConfigManager.adConfig
        // For example, a second call while the first request runs is turned away by isLoadingAd,
        // and a held ad blocks new requests until a show takes it; either way only onEvent is set.
        if (application.shouldSkipAd(adConfig) || isLoadingAd || appOpenAd != null || !AdManager2.pendingInit) {
            onEvent?.value = Unit
            return
        }
        // Set before AppOpenAd.load so that a call arriving before either callback is refused.
        isLoadingAd = true
        AppOpenAd.load(
            application,
            application.resolveAdId(adConfig.adId),
            AdRequest.Builder().build(),
            object : AppOpenAd.AppOpenAdLoadCallback() {
                override fun onAdLoaded(ad: AppOpenAd) {
                    isLoadingAd = false
                    appOpenAd = ad
                    loadedState?.value = Unit
                }

                override fun onAdFailedToLoad(error: LoadAdError) {
                    // Cleared on failure as well as on success, so the next loadAd may retry.
                    isLoadingAd = false
                    logError("${adConfigManager.name}_${adConfig.adType} Ad failed to load ${error.message}", "AppOpenAdX")
                    failedState?.value = error.message
                }
            })
    }

    fun showAppOpenAd(
        activity: AppCompatActivity,
        dismissedState: MutableLiveData<Any?>,
        shownState: MutableLiveData<Any?>,
        clickedState: MutableLiveData<Any?>,
        failedState: MutableLiveData<Any?>,
        statusState: MutableLiveData<Any?>,
        notReadyState: MutableLiveData<Any?>,
    ) {
        this.activity = activity
        loadedLive = dismissedState; failedLive = shownState; shownLive = clickedState
        dismissedLive = failedState; resultForwarder = statusState; notReadyAction = notReadyState
        val ad = appOpenAd
        if (ad == null || !canShow()) {
            notReadyState.value = Unit
            return
        }
        // The ad is dropped before showing, so it can be shown only once and a new loadAd is
        // needed for the next show.
        appOpenAd = null
        isAdShowing = true
        // FullScreenEndCallback runs this before setting the dismissed or failed state, so
        // observers of those states already see isAdShowing false.
        val callback = FullScreenEndCallback(dismissedState, shownState, failedState, clickedState) { isAdShowing = false }
        fullScreenContent = callback
        ad.setFullScreenContentCallback(callback)
        ad.show(activity)
    }
}
