package app.ads2

import adstate.AdLoadState
import android.app.Application
import android.app.Dialog
import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.hm.admanagerx.AdConfig
import com.hm.admanagerx.adsanalysis.AdAnalyticsTracker

class InterstitialAdLoader(context: Application) {
    val context: Context = context

    lateinit var adConfigManager: AdConfigManager
    lateinit var adConfig: AdConfig

    var interstitialAd: InterstitialAd? = null

    /** Dialog state tracking */
    var loadingDialog: Dialog? = null

    var isLoadingAd = false

    /**
     * sessionCount starts at 1, so the first session counts toward fullScreenAdSessionCount.
     */
    var lastLoadOnCount = 0L
    var sessionCount: Long = 1L

    var loadingState: MutableLiveData<Unit>? = null
    var loadedState: MutableLiveData<Unit>? = null
    var failedState: MutableLiveData<Unit>? = null
    var shownState: MutableLiveData<Unit>? = null
    var clickedState: MutableLiveData<Unit>? = null
    var dismissedState: MutableLiveData<Unit>? = null

    /** Analytics tracker for this ad format */
    private val analyticsTracker: Lazy<AdAnalyticsTracker> =
        lazy {
            AdAnalyticsTracker(
                AdMob.interstitial
            )
        }

    fun getAnalyticsTracker(): AdAnalyticsTracker = analyticsTracker.value

    /**
     * Checks run in order and the first match wins, so the session limit applies only when the
     * network, premium and config checks pass and no load is running.
     */
    fun currentState(): AdLoadState =
        when {
            !context.hasUsableNetwork() -> ArgsContract
            context.isPremium() -> AdRemovedState
            !adConfig.isAdShow -> AdDisabledState
            isLoadingAd -> AdLoadingState
            // A limit of 0 means no limit. With a limit of 3, session 4 reaches it and session 3
            // does not.
            sessionCount > adConfig.fullScreenAdSessionCount && adConfig.fullScreenAdSessionCount != 0L -> SessionLimitReachedState
            else -> AdReadyState
        }

    /**
     * Dismisses the loading dialog only while a load is still running.
     */
    val timeoutTask = Runnable {
        if (isLoadingAd) {
            loadingDialog?.dismiss()
        }
    }


    /** Loads an interstitial ad */
    fun loadAd(
        adConfigManager: AdConfigManager,
        failedState: MutableLiveData<Unit>?,
        shownState: MutableLiveData<Unit>?,
        onEvent: MutableLiveData<Unit>?,
    ) {
        this.adConfigManager = adConfigManager
        this.adConfig = adConfigManager.config
        this.failedState = failedState
        this.shownState = shownState

        // The extra checks refine only a ready state. Any earlier blocking state is kept as it is.
        var adState = currentState()

        if (adState == AdReadyState) {
            if (interstitialAd != null)
                adState = AdAlreadyLoadedState
            else if (!AdManager.pendingInit)
                adState = AdNotInitializedState
            else if (adConfig.fullScreenAdLoadOnCount > 0L && lastLoadOnCount != adConfig.fullScreenAdLoadOnCount)
                adState = LoadCountState(adConfig.fullScreenAdCount)
        }

        // This is the same config assigned to this.adConfig above.
        val adConfig = adConfigManager.config

        // Every non-ready outcome posts onEvent and returns without requesting an ad.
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
       getAnalyticsTracker().trackAdRequest()

        // Set before the request, so currentState reports AdLoadingState and a second loadAd
        // returns early.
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




}
