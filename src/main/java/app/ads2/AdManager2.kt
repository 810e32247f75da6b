/*
 * A singleton facade that routes ad requests by each placement's adType string to the base
 * manager's per-name registries: interAds, appOpenAds, rewardedAds, nativeAds and bannerAds. The
 * load methods write adType onto the caller's placement and then hand off to the base loaders. The
 * show and canShow methods first pick the placement to read and then branch on its adType. Each
 * then calls the manager stored under the placement's name. The trailing members only forward to
 * these under other names and signatures.
 */
package app.ads2

import android.app.Application
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object AdManager2 : AdManager() {

    @JvmField
    var pendingInit = false

    /**
     * The adType write changes the passed placement object itself, so anything else holding it now
     * reads it as a banner; the five trailing arguments go as null.
     */
    fun showBanner(lifecycleOwner: LifecycleOwner, adConfigManager: AdPlacement, frameLayout: FrameLayout?) {
        adConfigManager.adConfig.adType = "banner"
        loadBannerOrNativeAd(lifecycleOwner, adConfigManager, frameLayout, null, null, null, null, null)
    }

    fun showNative(lifecycleOwner: LifecycleOwner, adConfigManager: AdPlacement, frameLayout: FrameLayout?) {
        adConfigManager.adConfig.adType = "native"
        loadBannerOrNativeAd(lifecycleOwner, adConfigManager, frameLayout, null, null, null, null, null)
    }

    fun initialize(application: Application, isShowNotice: Boolean, callback: (() -> Any?)?) {
        this.application = application
        // The flag is cleared first and set true only once setup ends, on the main thread, where
        // the callback (with the notice) runs and the loads queued before then start.
        pendingInit = false
        // The fresh scope is tied to no lifecycle, and nothing here cancels it.
        CoroutineScope(Dispatchers.Main).launch {
            // When isShowNotice is false the callback is dropped and never invoked.
            readyFlagCoroutine(if (isShowNotice) callback else null)
        }
    }

    fun canShow(adConfigManager: AdPlacement): Boolean {
        // An interstitial manager registered under this name takes priority, and its own placement
        // decides the branch. Otherwise the argument is read. For example, "splash" with adType
        // "app_open" and no interAds entry leads to appOpenAds["splash"]?.canShow().
        val config = interAds[adConfigManager.name]?.adConfigManager ?: adConfigManager
        // The comparison with true turns a missing manager into false, and any unknown adType also
        // gives false.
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
        activity: AppCompatActivity,
        adConfigManager: AdPlacement,
        onAdLoaded: (() -> Any?)? = null,
        onAdDismissed: (() -> Any?)? = null,
        onAdFailed: (() -> Any?)? = null,
        onAdClicked: (() -> Any?)? = null,
        onAdEarnedReward: ((Any?) -> Any?)? = null,
        onAdStatus: ((Any?) -> Any?)? = null,
        onAdNotReady: (() -> Any?)? = null,
    ) {

        // This uses the same placement resolution as canShow, so both agree on which branch a name
        // takes.
        val placement = interAds[adConfigManager.name]?.adConfigManager ?: adConfigManager

        when (placement.adConfig.adType) {
            "app_open" -> {
                val manager = appOpenAds[placement.name]
                // onAdNotReady fires here when no manager is registered for the name, and from the
                // manager when it holds no ad.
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
                // Here failed comes before clicked, the reverse of the app_open call above, so
                // keep each wrapped lambda in its slot when editing.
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
                // Only this branch forwards onAdEarnedReward, and it passes through the value it
                // receives.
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
            else -> onAdNotReady?.invoke()
        }
    }

    /**
     * Dat loai quang cao la inter roi tai quang cao toan man hinh
     */
    fun showInterstitial(
        lifecycleOwner: LifecycleOwner,
        adConfigManager: AdPlacement,
        onAdLoaded: (() -> Any?)?,
        onAdEarnedReward: ((Any?) -> Any?)?,
        onNotReady: (() -> Any?)?
    ) {
        // Writes "inter" unconditionally, overwriting a rewarded or app_open type previously set
        // on the same placement object.
        adConfigManager.adConfig.adType = "inter"
        loadFullscreenAd(lifecycleOwner, adConfigManager, onAdLoaded, onAdEarnedReward, onNotReady)
    }

    fun showInline(adConfigManager: AdPlacement, frameLayout: FrameLayout?) {

        // The placement is resolved through the native registry's stored placement. An adType
        // other than native or banner does nothing and reports nothing back.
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

    // The names and forms the app's screens call the members above by.
    val instance: AdManager2 get() = this

    fun loadInterstitial(lifecycleOwner: LifecycleOwner, adConfigManager: AdPlacement, onAdLoaded: (() -> Any?)?, onAdEarnedReward: ((Any?) -> Any?)?, onNotReady: (() -> Any?)?) =
        showInterstitial(lifecycleOwner, adConfigManager, onAdLoaded, onAdEarnedReward, onNotReady)

    /**
     * Unlike loadInterstitial, this leaves adType as the caller set it.
     */
    fun loadAd(lifecycleOwner: LifecycleOwner, adConfigManager: AdPlacement, onShown: (() -> Any?)?, onLoaded: ((Any?) -> Any?)?, onFailed: (() -> Any?)?) =
        loadFullscreenAd(lifecycleOwner, adConfigManager, onShown, onLoaded, onFailed)

    fun isReady(adConfigManager: AdPlacement) = canShow(adConfigManager)

    /**
     * Calls showAd with no callbacks, so the caller hears nothing, not even when the ad is not
     * ready.
     */
    fun showInterstitial(activity: AppCompatActivity, adConfigManager: AdPlacement) = showAd(activity, adConfigManager)

    fun showNative(adConfigManager: AdPlacement, frameLayout: FrameLayout?) = showInline(adConfigManager, frameLayout)

    /**
     * Works on the adManager argument rather than on this object.
     */
    fun showNativeAd(adManager: AdManager2, lifecycleOwner: LifecycleOwner, adConfigManager: AdPlacement, frameLayout: FrameLayout?) =
        adManager.showNative(lifecycleOwner, adConfigManager, frameLayout)

    /** The trailing Int of the calls from Java-shaped code (a default-argument mask) is unused. */
    fun showFullscreen(adManager: AdManager2, activity: AppCompatActivity, adConfigManager: AdPlacement, onAdLoaded: (() -> Any?)?, onAdDismissed: (() -> Any?)?, onAdNotReady: (() -> Any?)?, mask: Int) =
        adManager.showAd(activity, adConfigManager, onAdLoaded, onAdDismissed, onAdNotReady = onAdNotReady)

    /**
     * Forwards to showFullscreen, which passes onAdNotReady by name because the next positional
     * slot in showAd is onAdFailed.
     */
    fun showAd(adManager: AdManager2, activity: AppCompatActivity, adConfigManager: AdPlacement, onAdLoaded: (() -> Any?)?, onAdDismissed: (() -> Any?)?, onAdNotReady: (() -> Any?)?, mask: Int) =
        showFullscreen(adManager, activity, adConfigManager, onAdLoaded, onAdDismissed, onAdNotReady, mask)

    fun showInterstitial(adManager: AdManager2, activity: AppCompatActivity, adConfigManager: AdPlacement, onAdLoaded: (() -> Any?)?, onAdDismissed: (() -> Any?)?, onAdNotReady: (() -> Any?)?, mask: Int) =
        showFullscreen(adManager, activity, adConfigManager, onAdLoaded, onAdDismissed, onAdNotReady, mask)

    fun fetchConfigWithTimeoutFlow(remoteConfig: FirebaseRemoteConfig, callback: (Boolean) -> Unit) {
        // Returns at once, and the result arrives only through callback.
        CoroutineScope(Dispatchers.IO).launch { fetchConfigWithTimeout(remoteConfig, callback) }
    }
}
