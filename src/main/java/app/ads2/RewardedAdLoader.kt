/*
 * Loads and shows a rewarded ad for a placement, reporting each outcome through caller-supplied
 * live data. load checks gates in a fixed order and starts a request only when all of them pass;
 * RewardedLoadCallback receives the result. showAd hands the held ad over and clears it, so each
 * loaded ad is shown at most once.
 */
package app.ads2

import android.app.Application
import android.app.Dialog
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.rewarded.RewardedAd
import com.hm.admanagerx.AdConfig
import com.hm.admanagerx.adsanalysis.AdAnalyticsTracker

class RewardedAdLoader(val appContext: Application) {

    var requestInFlight = false
    var rewardedAd: RewardedAd? = null
    var adReadyState:MutableLiveData<Any?>? = null
    var adShownState:MutableLiveData<Any?>? = null
    var loadingDialog: Dialog? = null
    var loadedCallback: MutableLiveData<Any?>? = null
    var failedCallback: MutableLiveData<Any?>? = null
    var adClosedState:MutableLiveData<Any?>? = null
    var adErrorState:MutableLiveData<Any?>? = null

    /* ---------- configuration ---------- */
    lateinit var adConfigManager: AdPlacement
    /**
     * Set by load; reading it before the first load throws.
     */
    lateinit var adConfig: AdConfig

    /* ---------- counters ---------- */
    var loadOnCounter = 1L
    var sessionCount  = 1L

    /* ---------- analytics ---------- */
    private val analyticsTrackerLazy: Lazy<AdAnalyticsTracker> =
        lazy {
            AdAnalyticsTracker(AdMob.rewarded)
        }
    val analyticsTracker get() = analyticsTrackerLazy.value

    private val loadCallback = InterstitialTimeoutTask(this)

    /* ---------- state resolution ---------- */
    private fun resolveAdState(): AdLoadState {
        return appContext.run {
            // The first match wins: an offline premium user gets ArgsContract, not AdRemovedState.
            // A session limit of 0 means no limit; with a limit of 3, a sessionCount of 4 is
            // refused and 3 is not.
            when {
                !hasUsableNetwork()                           -> ArgsContract
                isPremium()                                   -> AdRemovedState
                !adConfig.isAdShow                              -> AdDisabledState
                requestInFlight                               -> AdLoadingState
                sessionCount >adConfig.fullScreenAdSessionCount
                    && adConfig.fullScreenAdSessionCount != 0L -> SessionLimitReachedState
                else                                          -> AdReadyState
            }
        }
    }

    fun load(adConfigManager: AdPlacement, adReadyState: MutableLiveData<Any?>?, failedCallback: MutableLiveData<Any?>?, adErrorState: MutableLiveData<Any?>?) {
        this.adConfigManager = adConfigManager
        adConfig = adConfigManager.config
        this.loadedCallback = adReadyState
        this.failedCallback = failedCallback
        var precondition: AdLoadState = resolveAdState()
        // Extra gates checked only after the shared ones pass: an ad already held, initialisation
        // not finished, then the load-on count. E.g. fullScreenAdLoadOnCount 2 with loadOnCounter
        // 1 gives LoadCountState and no request.
        if(precondition == AdReadyState){
            if (rewardedAd != null) {
                precondition = AdAlreadyLoadedState
            } else if (!AdManager2.pendingInit) {
                precondition = AdNotInitializedState
            }else   if (adConfig.fullScreenAdLoadOnCount > 0L) {
                precondition = if (loadOnCounter != adConfig.fullScreenAdLoadOnCount) {
                    LoadCountState(adConfig.fullScreenAdCount)
                } else AdReadyState
            }
        }

        if (precondition != AdReadyState) {
            // Every refusal signals adErrorState and is logged, and no request is made.
            adErrorState?.value = Unit
            logError("${adConfigManager.name}_${adConfig.adType} $precondition", "RewardedAdLoaderX")
            return
        }

        val request = AdRequest.Builder().build()

        val adId = adConfig.adId
        val adId1 = appContext.resolveAdId(adId)

        logError("${adConfigManager.name}_${adConfig.adType} Ad loaded request", "RewardedAdLoaderX")
        appContext.logAnalyticsEvent("${adConfigManager.name}_${adConfig.adType}_request")

        analyticsTracker.trackAdRequest()
        // Set before the request so another load made meanwhile resolves to AdLoadingState; while
        // it is true, canShow is also false.
        requestInFlight = true

        RewardedAd.load( appContext, adId1, request,RewardedLoadCallback(this, adConfigManager, adReadyState, failedCallback),)

    }

    /**
     * Needs a held ad plus the same gates as loading, so an in-flight request or a reached session
     * limit also blocks showing.
     */
    fun canShow(): Boolean = rewardedAd != null && resolveAdState() == AdReadyState

    /** With no ad held (or ads not allowed now) only notReadyState is told. */
    fun showAd(
        activity: AppCompatActivity,
        dismissedState: MutableLiveData<Any?>,
        shownState: MutableLiveData<Any?>,
        failedState: MutableLiveData<Any?>,
        clickedState: MutableLiveData<Any?>,
        rewardState: MutableLiveData<Any?>,
        statusState: MutableLiveData<Any?>,
        notReadyState: MutableLiveData<Any?>,
    ) {
        val ad = rewardedAd
        if (ad == null || !canShow()) {
            notReadyState.value = Unit
            return
        }
        // Cleared before showing so this ad cannot be shown twice and a new load is not refused as
        // already loaded.
        rewardedAd = null
        ad.setFullScreenContentCallback(FullScreenEndCallback(dismissedState, shownState, failedState, clickedState) {})
        // The earned reward item is passed to rewardState.
        ad.show(activity) { rewardState.value = it }
    }
}
