package app.ads2

import androidx.lifecycle.MutableLiveData
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

/**
 * Ends an interstitial load. The caller's first state (named failedState there) hears of a loaded
 * ad, the second (shownState) gets the failure message.
 */
class InterstitialLoadCallback(
    val loader: InterstitialAdLoader,
    val config: AdPlacement,
    val failedState: MutableLiveData<Any?>?,
    val shownState: MutableLiveData<Any?>?,
) : InterstitialAdLoadCallback() {
    override fun onAdLoaded(ad: InterstitialAd) {
        loader.isLoadingAd = false
        loader.interstitialAd = ad
        failedState?.value = Unit
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        loader.isLoadingAd = false
        logError("${config.name}_${config.adConfig.adType} Ad failed to load ${error.message}", "InterAdLoaderX")
        shownState?.value = error.message
    }
}

/** Ends a rewarded load: a loaded ad is kept and adReadyState told; a failure posts its message. */
class RewardedLoadCallback(
    val loader: RewardedAdLoader,
    val config: AdPlacement,
    val adReadyState: MutableLiveData<Any?>?,
    val failedCallback: MutableLiveData<Any?>?,
) : RewardedAdLoadCallback() {
    override fun onAdLoaded(ad: RewardedAd) {
        loader.requestInFlight = false
        loader.rewardedAd = ad
        adReadyState?.value = Unit
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        loader.requestInFlight = false
        logError("${config.name}_${config.adConfig.adType} Ad failed to load ${error.message}", "RewardedAdLoaderX")
        failedCallback?.value = error.message
    }
}

/** Dismisses the rewarded loader's loading dialog only while a load is still running. */
class InterstitialTimeoutTask(val loader: RewardedAdLoader) : Runnable {
    override fun run() {
        if (loader.requestInFlight) loader.loadingDialog?.dismiss()
    }
}

/** A banner's AdView events, passed to its loader's live data. */
class BannerAdListener(val loader: BannerAdLoader, val config: AdPlacement) : AdListener() {
    override fun onAdLoaded() {
        loader.adLoaded = true
        loader.onLoadEvent?.value = loader.adView
    }

    override fun onAdFailedToLoad(adError: LoadAdError) {
        logError("${config.name}_${config.adConfig.adType} Ad failed to load ${adError.message}", "BannerAdsLoaderX")
        loader.onFailEvent?.value = adError.message
    }

    override fun onAdImpression() {
        loader.adShown = true
        loader.onDisplayEvent?.value = Unit
    }

    override fun onAdClicked() {
        loader.onClickEvent?.value = Unit
    }
}

/** A shown full-screen ad's events, passed to the live data of the show call; onEnd runs first when it closes or fails. */
class FullScreenEndCallback(
    private val dismissedState: MutableLiveData<Any?>?,
    private val shownState: MutableLiveData<Any?>?,
    private val failedState: MutableLiveData<Any?>?,
    private val clickedState: MutableLiveData<Any?>?,
    private val onEnd: () -> Unit,
) : FullScreenContentCallback() {
    override fun onAdShowedFullScreenContent() {
        shownState?.value = Unit
    }

    override fun onAdClicked() {
        clickedState?.value = Unit
    }

    override fun onAdDismissedFullScreenContent() {
        onEnd()
        dismissedState?.value = Unit
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        onEnd()
        failedState?.value = Unit
    }
}
