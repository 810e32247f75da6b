/*
 * Dispatches a placement by its configured adType string to a deferred load action, then registers
 * that action through registerAdLoadCallback. Fullscreen types become AdLoadAction2 with a mode
 * number, and banner and native types become AdLoadAction. The loader maps are keyed by placement
 * name, and those actions read and fill them. application must be set before any action runs.
 */
package app.ads2

import android.app.Application
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import java.util.concurrent.ConcurrentHashMap

/**
 * Keeps the loaded ads per placement and starts loading them
 * according to the placement's configured ad type.
 */
abstract class AdManager {

    /**
     * Read by requireApplication when a loader is first created, so assigning it late throws
     * UninitializedPropertyAccessException there.
     */
    lateinit var application: Application

    fun requireApplication(): Application = application

    fun loadFullscreenAd(
        lifecycleOwner: LifecycleOwner, adConfigManager: AdPlacement,
        onShown: (() -> Any?)?, onLoaded: ((Any?) -> Any?)?, onFailed: (() -> Any?)?,
    ) {
        // The mapping is "rewarded" to mode 2, "app_open" to 0 and "inter" to 1. Any other string,
        // "banner" included, registers nothing, so none of the callbacks ever fires.
        when (adConfigManager.adConfig.adType) {
            "rewarded" -> {
                registerAdLoadCallback(
                    adConfigManager,
                    lifecycleOwner.toLiveData(
                        AdLoadAction2(adConfigManager, onFailed, this, lifecycleOwner, onShown, onLoaded, 2),
                    ),
                )
            }
            "app_open" -> {
                registerAdLoadCallback(
                    adConfigManager,
                    lifecycleOwner.toLiveData(
                        AdLoadAction2(adConfigManager, onFailed, this, lifecycleOwner, onShown, onLoaded, 0),
                    ),
                )
            }
            "inter" -> {
                registerAdLoadCallback(
                    adConfigManager,
                    lifecycleOwner.toLiveData(
                        AdLoadAction2(adConfigManager, onFailed, this, lifecycleOwner, onShown, onLoaded, 1),
                    ),
                )
            }
        }
    }

    fun loadBannerOrNativeAd(
        lifecycleOwner: LifecycleOwner, adConfigManager: AdPlacement, parentLayout: FrameLayout?,
        onFailed: (() -> Any?)?, onLoaded: ((Any?) -> Any?)?,
        onCloseClick: (() -> Any?)?, onAdLayoutClick: (() -> Any?)?, onBannerSideClick: (() -> Any?)?,
    ) {
        val adType = adConfigManager.adConfig.adType
        // Only "banner" and "native" are handled. Any other type returns silently without calling
        // onFailed.
        when (adType) {
            "banner" -> {
                registerAdLoadCallback(
                    adConfigManager,
                    lifecycleOwner.toLiveData(
                        AdLoadAction(adConfigManager, onBannerSideClick, parentLayout, lifecycleOwner, this, onFailed, onLoaded, onCloseClick, onAdLayoutClick),
                    ),
                )
            }
            "native" -> {
                registerAdLoadCallback(
                    adConfigManager,
                    lifecycleOwner.toLiveData(
                        AdLoadAction(adConfigManager, onBannerSideClick, this, parentLayout, lifecycleOwner, onFailed, onLoaded, onCloseClick, onAdLayoutClick),
                    ),
                )
            }
        }
    }

    /**
     * AdLoadAction2 mode 1 reads and writes this map. A second load for the same placement name
     * reuses the loader stored here.
     */
    val interAds = ConcurrentHashMap<String, InterstitialAdLoader>()
    /**
     * ConcurrentHashMap rejects null keys and values, so never store null here.
     */
    val bannerAds = ConcurrentHashMap<String, BannerAdLoader>()
    val nativeAds = ConcurrentHashMap<String, NativeAdLoader>()
    val rewardedAds = ConcurrentHashMap<String, RewardedAdLoader>()
    val appOpenAds = ConcurrentHashMap<String, AppOpenAdManager>()

    val pendingLoads = mutableListOf<Any?>()

}
