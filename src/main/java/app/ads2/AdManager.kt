package app.ads2

import android.app.Application
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import callback.ValueCallback
import callback.VoidCallback
import java.util.concurrent.ConcurrentHashMap

/**
 * Keeps the loaded ads per placement and starts loading them
 * according to the placement's configured ad type.
 */
abstract class AdManager {

    lateinit var application: Application

    /**
     * Throws UninitializedPropertyAccessException if application was never assigned.
     */
    fun requireApplication(): Application = application

    /**
     * The ad type comes from the placement's remote config; an unmatched type loads nothing and
     * fires no callback.
     */
    fun loadFullscreenAd(
        lifecycleOwner: LifecycleOwner, adConfigManager: AdPlacement,
        onShown: VoidCallback?, onLoaded: ValueCallback<Boolean>?, onFailed: VoidCallback?,
    ) {
        // Only "rewarded", "app_open" and "inter" start a load; each maps to an AdLoadAction2
        // mode.
        when (adConfigManager.configManager.fetchAdConfigFromRemote(adConfigManager.name).adType) {
            "rewarded" -> {
                registerAdLoadCallback(
                    adConfigManager,
                    toLiveData(
                        lifecycleOwner,
                        AdLoadAction2(adConfigManager, onFailed, this, lifecycleOwner, onShown, onLoaded, 2),
                    ),
                )
            }
            "app_open" -> {
                registerAdLoadCallback(
                    adConfigManager,
                    toLiveData(
                        lifecycleOwner,
                        AdLoadAction2(adConfigManager, onFailed, this, lifecycleOwner, onShown, onLoaded, 0),
                    ),
                )
            }
            "inter" -> {
                registerAdLoadCallback(
                    adConfigManager,
                    toLiveData(
                        lifecycleOwner,
                        AdLoadAction2(adConfigManager, onFailed, this, lifecycleOwner, onShown, onLoaded, 1),
                    ),
                )
            }
        }
    }

    /**
     * Same as loadFullscreenAd, for "banner" and "native"; any other type does nothing.
     */
    fun loadBannerOrNativeAd(
        lifecycleOwner: LifecycleOwner, adConfigManager: AdPlacement, parentLayout: FrameLayout?,
        onFailed: VoidCallback?, onLoaded: ValueCallback<Boolean>?,
        onCloseClick: VoidCallback?, onAdLayoutClick: VoidCallback?, onBannerSideClick: VoidCallback?,
    ) {
        val adType = adConfigManager.configManager.fetchAdConfigFromRemote(adConfigManager.name).adType
        when (adType) {
            "banner" -> {
                registerAdLoadCallback(
                    adConfigManager,
                    toLiveData(
                        lifecycleOwner,
                        AdLoadAction(adConfigManager, onBannerSideClick, parentLayout, lifecycleOwner, this, onFailed, onLoaded, onCloseClick, onAdLayoutClick),
                    ),
                )
            }
            "native" -> {
                registerAdLoadCallback(
                    adConfigManager,
                    toLiveData(
                        lifecycleOwner,
                        AdLoadAction(adConfigManager, onBannerSideClick, this, parentLayout, lifecycleOwner, onFailed, onLoaded, onCloseClick, onAdLayoutClick),
                    ),
                )
            }
        }
    }

    val interAds = ConcurrentHashMap<String, InterstitialAdLoader>()
    /**
     * ConcurrentHashMap rejects null keys and values, so never store null here despite the Any?
     * type.
     */
    val bannerAds = ConcurrentHashMap<String, Any?>()
    val nativeAds = ConcurrentHashMap<String, Any?>()
    val rewardedAds = ConcurrentHashMap<String, RewardedAdLoader>()
    val appOpenAds = ConcurrentHashMap<String, AppOpenAdManager>()

    val pendingLoads = mutableListOf<Any?>()

}
