/*
 * Loads and shows one interstitial ad at a time, gating both steps on a state check. loadAd stores
 * the placement and LiveData targets and computes currentState. It then narrows a ready state to
 * already-loaded, not-initialized or load-count cases. Any state that is not ready signals onEvent
 * and stops. Otherwise it logs and tracks a request, marks loading and hands the result to
 * InterstitialLoadCallback. showInterstitialAd takes the held ad out of the field before showing
 * it and wires a full-screen callback to the caller's LiveData.
 */
package app.ads2

import android.app.Application
import android.app.Dialog
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.hm.admanagerx.AdConfig
import com.hm.admanagerx.adsanalysis.AdAnalyticsTracker

class InterstitialAdLoader(context: Application) {
    val context: Context = context

    lateinit var adConfigManager: AdPlacement
    lateinit var adConfig: AdConfig

    var interstitialAd: InterstitialAd? = null

    /** Dialog state tracking */
    var loadingDialog: Dialog? = null

    var isLoadingAd = false

    /**
     * Compared against the config's fullScreenAdLoadOnCount in loadAd; any positive mismatch
     * blocks the load.
     */
    var lastLoadOnCount = 0L
    /**
     * Compared against fullScreenAdSessionCount in currentState to cap ads per session.
     */
    var sessionCount: Long = 1L

    var loadingState: MutableLiveData<Any?>? = null
    var loadedState: MutableLiveData<Any?>? = null
    var failedState: MutableLiveData<Any?>? = null
    var shownState: MutableLiveData<Any?>? = null
    var clickedState: MutableLiveData<Any?>? = null
    var dismissedState: MutableLiveData<Any?>? = null

    /** Analytics tracker for this ad format */
    private val analyticsTrackerLazy: Lazy<AdAnalyticsTracker> =
        lazy {
            AdAnalyticsTracker(
                AdMob.interstitial
            )
        }

    val analyticsTracker get() = analyticsTrackerLazy.value

    /**
     * The session cap applies only when the configured limit is non-zero. For example, with a
     * limit of 3, a sessionCount of 4 gives SessionLimitReachedState, while a limit of 0 never
     * caps.
     */
    fun currentState(): AdLoadState =
        when {
            !context.hasUsableNetwork() -> ArgsContract
            context.isPremium() -> AdRemovedState
            !adConfig.isAdShow -> AdDisabledState
            isLoadingAd -> AdLoadingState
            sessionCount > adConfig.fullScreenAdSessionCount && adConfig.fullScreenAdSessionCount != 0L -> SessionLimitReachedState
            else -> AdReadyState
        }

    /**
     * Dismisses the loading dialog only while a load is still marked in progress; otherwise it
     * does nothing.
     */
    val timeoutTask = Runnable {
        if (isLoadingAd) {
            loadingDialog?.dismiss()
        }
    }


    /** Loads an interstitial ad */
    fun loadAd(
        adConfigManager: AdPlacement,
        failedState: MutableLiveData<Any?>?,
        shownState: MutableLiveData<Any?>?,
        onEvent: MutableLiveData<Any?>?,
    ) {
        // These assignments must come before currentState, which reads the lateinit adConfig.
        this.adConfigManager = adConfigManager
        this.adConfig = adConfigManager.config
        this.failedState = failedState
        this.shownState = shownState

        var adState = currentState()

        // Each refinement applies only to a ready state. A held ad wins first, then a false
        // AdManager2.pendingInit, then the load-on count.
        if (adState == AdReadyState) {
            if (interstitialAd != null)
                adState = AdAlreadyLoadedState
            else if (!AdManager2.pendingInit)
                adState = AdNotInitializedState
            else if (adConfig.fullScreenAdLoadOnCount > 0L && lastLoadOnCount != adConfig.fullScreenAdLoadOnCount)
                adState = LoadCountState(adConfig.fullScreenAdCount)
        }

        val adConfig = adConfigManager.config

        // Callers learn of a skipped load only through onEvent receiving Unit; the reason goes
        // only to the log.
        if (adState != AdReadyState) {
            onEvent?.value = Unit
            logError("${adConfigManager.name}_${adConfig.adType} $adState", "InterAdLoaderX")
            return
        }

        val adRequest = AdRequest.Builder().build()
        val adId = context.resolveAdId(adConfig.adId)

        logError("${adConfigManager.name}_${adConfig.adType} Ad loaded request", "InterAdLoaderX")
        context.logAnalyticsEvent("${adConfigManager.name}_${adConfig.adType}_request")

        // Track analytics for ad request
       analyticsTracker.trackAdRequest()

        // Setting this before the request makes currentState report loading, so overlapping loadAd
        // calls stop early and timeoutTask can act.
        isLoadingAd = true

        InterstitialAd.load(
            context,
            adId,
            adRequest,
            InterstitialLoadCallback(
                loader = this,
                config = adConfigManager,
                failedState = this.failedState,
                shownState = this.shownState
            )
        )
    }

    /**
     * Requires both a held ad and a ready state, so a loading, premium, offline or capped state
     * blocks showing.
     */
    fun canShow(): Boolean = interstitialAd != null && currentState() == AdReadyState

    /** With no ad held (or ads not allowed now) only notReadyState is told. */
    fun showInterstitialAd(
        activity: AppCompatActivity,
        dismissedState: MutableLiveData<Any?>,
        shownState: MutableLiveData<Any?>,
        failedState: MutableLiveData<Any?>,
        clickedState: MutableLiveData<Any?>,
        statusState: MutableLiveData<Any?>,
        notReadyState: MutableLiveData<Any?>,
    ) {
        val ad = interstitialAd
        if (ad == null || !canShow()) {
            notReadyState.value = Unit
            return
        }
        // The field is cleared before show, so the same ad cannot be shown twice and canShow stays
        // false until a new load completes.
        interstitialAd = null
        ad.setFullScreenContentCallback(FullScreenEndCallback(dismissedState, shownState, failedState, clickedState) {})
        ad.show(activity)
    }
}
