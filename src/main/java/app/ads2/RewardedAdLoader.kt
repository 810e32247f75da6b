package app.ads2

import android.app.Application
import android.app.Dialog
import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.rewarded.RewardedAd
import com.hm.admanagerx.AdConfig
import com.hm.admanagerx.adsanalysis.AdAnalyticsTracker
import q5.AdLoadState

internal class RewardedAdLoader(private val appContext: Application) {

    var requestInFlight = false
    var rewardedAd: RewardedAd? = null
    var adReadyState:MutableLiveData<Unit?>? = null
    var adShownState:MutableLiveData<Unit?>? = null
    var loadingDialog: Dialog? = null
    var loadedCallback: MutableLiveData<Unit?>? = null
    var failedCallback: MutableLiveData<Unit?>? = null
    var adClosedState:MutableLiveData<Unit?>? = null
    var adErrorState:MutableLiveData<Unit?>? = null

    /* ---------- configuration ---------- */
    private lateinit var adConfigManager: AdConfigManager
    /**
     * load() must assign this before resolveAdState() reads it, or the lateinit access throws.
     */
    private lateinit var adConfig: AdConfig

    /* ---------- counters ---------- */
    private var loadOnCounter = 1L
    private var sessionCount  = 1L

    /* ---------- analytics ---------- */
    private val analyticsTrackerLazy: Lazy<AdAnalyticsTracker> =
        lazy {
            // The tracker is created on first use, at the first ad request.
            AdAnalyticsTracker( getDebugApp())
        }
    private val analyticsTracker get() = analyticsTrackerLazy.value

    private val loadCallback = InterstitialTimeoutTask(this)

    /* ---------- state resolution ---------- */
    private fun resolveAdState(): AdLoadState {
        return appContext.run {
            when {
                // Checks run in this order, so only the first failing reason is reported.
                !hasUsableNetwork()                           -> ArgsContract.d
                isPremium()                                   -> AdRemovedState.d
                !adConfig.isAdShow                              -> AdDisabledState.d
                requestInFlight                               -> AdLoadingState.d
                // A session limit of 0 means unlimited. For example, with a limit of 3,
                // sessionCount 4 is rejected.
                sessionCount >adConfig.fullScreenAdSessionCount
                    && adConfig.fullScreenAdSessionCount != 0L -> SessionLimitReachedState.d
                else                                          -> AdReadyState.d
            }
        }
    }

    fun load(adConfigManager: AdConfigManager, adReadyState: MutableLiveData<Unit?>?, failedCallback: MutableLiveData<Unit?>?, adErrorState: MutableLiveData<Unit?>?) {
        this.adConfigManager = adConfigManager
        // The config is re-read on every call, so changes apply to the next load.
        adConfig = adConfigManager.getConfig()
        this.loadedCallback = adReadyState
        this.failedCallback = failedCallback
        var precondition: AdLoadState = resolveAdState()
        if(precondition == AdReadyState.d){
            if (rewardedAd != null) {
                // An ad that is already held blocks a new request until it is consumed.
                precondition = AdAlreadyLoadedState.d
            } else if (!AdManager2.pendingInit) {
                precondition = AdNotInitializedState.d
            }else   if (adConfig.fullScreenAdLoadOnCount > 0L) {
                // With a load-on count set, loading only proceeds when the counter equals it
                // exactly.
                precondition = if (loadOnCounter != adConfig.fullScreenAdLoadOnCount) {
                    LoadCountState(adConfig.fullScreenAdCount)
                } else AdReadyState.d
            }
        }

        if (precondition != AdReadyState.d) {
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
        // Set before the request starts, so a second load() sees AdLoadingState.
        requestInFlight = true

        RewardedAd.load( appContext, adId1, request,RewardedLoadCallback(this, adConfigManager, adReadyState, failedCallback),)

    }
}
