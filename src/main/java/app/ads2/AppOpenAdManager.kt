package app.ads2

import android.app.Activity
import android.app.Application
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd

/** Loads and shows the app-open ad of a placement, like InterstitialAdLoader does interstitials. */
class AppOpenAdManager(val application: Application) {
    var appOpenAd: AppOpenAd? = null
    var isAdShowing = false
    var currentActivity: Activity? = null
    var fullScreenContent: FullScreenContentCallback? = null
    private var isLoadingAd = false

    fun canShow(): Boolean = appOpenAd != null && !isAdShowing

    /** As InterstitialAdLoader.loadAd: loaded, failure message, and not-allowed states. */
    fun loadAd(
        adConfigManager: AdPlacement,
        loadedState: MutableLiveData<Any?>?,
        failedState: MutableLiveData<Any?>?,
        onEvent: MutableLiveData<Any?>?,
    ) {
        val adConfig = adConfigManager.adConfig
        if (application.shouldSkipAd(adConfig) || isLoadingAd || appOpenAd != null || !AdManager2.pendingInit) {
            onEvent?.value = Unit
            return
        }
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
        val ad = appOpenAd
        if (ad == null || !canShow()) {
            notReadyState.value = Unit
            return
        }
        appOpenAd = null
        isAdShowing = true
        val callback = FullScreenEndCallback(dismissedState, shownState, failedState, clickedState) { isAdShowing = false }
        fullScreenContent = callback
        ad.setFullScreenContentCallback(callback)
        ad.show(activity)
    }
}
