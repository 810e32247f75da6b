package app.ads2

import android.app.Application
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import bi.BaseActivity
import cc.ValueCallback
import cc.VoidCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object AdManager2 : AdManager() {

    @JvmField
    var pendingInit = false

    fun showBanner(lifecycleOwner: BaseActivity, adConfigManager: AdPlacement, frameLayout: FrameLayout?) {
        // The type is written onto the passed config, and canShow, showAd and showInline later
        // read it to pick which ad map to use.
        adConfigManager.adConfig.adType = "banner"
        loadBannerOrNativeAd(lifecycleOwner, adConfigManager, frameLayout, null, null, null, null, null)
    }

    fun showNative(lifecycleOwner: LifecycleOwner, adConfigManager: AdPlacement, frameLayout: FrameLayout?) {
        adConfigManager.adConfig.adType = "native"
        loadBannerOrNativeAd(lifecycleOwner, adConfigManager, frameLayout, null, null, null, null, null)
    }

    fun initialize(application: Application, isShowNotice: Boolean, callback: VoidCallback?) {
        this.application = application
        // The flag is cleared first and set true only once setup ends. With the notice, that
        // happens on an IO thread, where the callback also runs.
        pendingInit = false
        if (isShowNotice) {
            CoroutineScope(Dispatchers.IO).launch {
                pendingInit = true
                callback?.invoke()
            }
        } else {
            pendingInit = true
        }
    }

    fun canShow(adConfigManager: AdPlacement): Boolean {
        // A config registered under the same name in interAds takes precedence over the passed
        // one, so its stored adType decides the branch.
        val config = interAds[adConfigManager.name]?.adConfigManager ?: adConfigManager
        // An unknown type, or a name with no registered manager, gives false.
        return when (config.adConfig.adType) {
            "app_open" -> appOpenAds[config.name]?.canShow() == true
            "inter" -> interAds[config.name]?.canShow() == true
            "rewarded" -> rewardedAds[config.name]?.canShow() == true
            else -> false
        }
    }

    /**
     *  Hien thi quang cao theo loai: app_open, inter hoac rewarded
     */
    fun showAd(
        activity: h.n_2,
        adConfigManager: AdPlacement,
        onAdLoaded: VoidCallback? = null,
        onAdDismissed: VoidCallback? = null,
        onAdFailed: VoidCallback? = null,
        onAdClicked: VoidCallback? = null,
        onAdEarnedReward: ValueCallback? = null,
        onAdStatus: ValueCallback? = null,
        onAdNotReady: VoidCallback? = null,
    ) {

        // This is the same lookup as in canShow, so both agree on the ad type.
        val placement = interAds[adConfigManager.name]?.adConfigManager ?: adConfigManager

        // An unknown type falls through with no callback, not even onAdNotReady.
        when (placement.adConfig.adType) {
            "app_open" -> {
                val manager = appOpenAds[placement.name]
                // onAdNotReady fires here only when no manager is registered for the name.
                manager?.showAppOpenAd(
                    activity,
                    activity.toLiveData { onAdDismissed?.invoke() },
                    activity.toLiveData { onAdLoaded?.invoke() },
                    activity.toLiveData { onAdClicked?.invoke() },
                    activity.toLiveData { onAdFailed?.invoke() },
                    activity.toLiveData { onAdStatus?.invoke(it) },
                    activity.toLiveData { onAdNotReady?.invoke() }
                ) ?: onAdNotReady?.invoke()
            }
            "inter" -> {
                interAds[placement.name]?.showInterstitialAd(
                    activity,
                    activity.toLiveData { onAdDismissed?.invoke() },
                    activity.toLiveData { onAdLoaded?.invoke() },
                    activity.toLiveData { onAdFailed?.invoke() },
                    activity.toLiveData { onAdClicked?.invoke() },
                    activity.toLiveData { onAdStatus?.invoke(it) },
                    activity.toLiveData { onAdNotReady?.invoke() }
                ) ?: onAdNotReady?.invoke()
            }
            "rewarded" -> {
                rewardedAds[placement.name]?.showAd(
                    activity,
                    activity.toLiveData { onAdDismissed?.invoke() },
                    activity.toLiveData { onAdLoaded?.invoke() },
                    activity.toLiveData { onAdFailed?.invoke() },
                    activity.toLiveData { onAdClicked?.invoke() },
                    activity.toLiveData { onAdEarnedReward?.invoke(it) },
                    activity.toLiveData { onAdStatus?.invoke(it) },
                    activity.toLiveData { onAdNotReady?.invoke() }
                ) ?: onAdNotReady?.invoke()
            }
        }
    }

    /**
     * Dat loai quang cao la inter roi tai quang cao toan man hinh
     */
    fun showInterstitial(
        lifecycleOwner: LifecycleOwner,
        adConfigManager: AdPlacement,
        onAdLoaded: VoidCallback?,
        onAdEarnedReward: ValueCallback?,
        onNotReady: VoidCallback?
    ) {
        // This overwrites any type already on the config before loading.
        adConfigManager.adConfig.adType = "inter"
        loadFullscreenAd(lifecycleOwner, adConfigManager, onAdLoaded, onAdEarnedReward, onNotReady)
    }

    fun showInline(adConfigManager: AdPlacement, frameLayout: FrameLayout?) {

        // Here nativeAds supplies the stored config, and any type other than native or banner
        // shows nothing.
        val placement = nativeAds[adConfigManager.name]?.mAdConfigManager ?: adConfigManager

        when (placement.adConfig.adType) {
            "native" -> {
                nativeAds[placement.name]?.showInLayout(frameLayout)
            }
            "banner" -> {
                bannerAds[placement.name]?.showInLayout(frameLayout)
            }
        }
    }

}
