/*
 * Runs when a placement's fullscreen ad should load: it picks an app-open, interstitial or
 * rewarded loader by mode and starts the load. AdManager.loadFullscreenAd wraps each instance with
 * lifecycleOwner.toLiveData and hands it to registerAdLoadCallback. The param it receives is
 * ignored. Loaders are looked up by placement name in AdManager's maps, created with the
 * application if missing, and stored back, so later loads for the same placement reuse them. Each
 * caller callback is passed to the loader wrapped in the same lifecycleOwner.
 */
package app.ads2

import androidx.lifecycle.LifecycleOwner

class AdLoadAction2(
    val adConfigManager: AdPlacement,
    val onFailed: (() -> Any?)?,
    val adManager: AdManager,
    val lifecycleOwner: LifecycleOwner,
    val onShown: (() -> Any?)?,
    val onLoaded: ((Any?) -> Any?)?,
    val mode: Int,
) : (Any?) -> Unit {
    override fun invoke(param: Any?) {
        val disabledState = AdDisabledState
        // AdManager passes 0 for "app_open", 1 for "inter" and 2 for "rewarded", so 2 and any
        // other value take the rewarded branch.
        when (mode) {
            0 -> {
                // With display turned off, onFailed is called directly rather than through the
                // lifecycle wrapper, and no loader is created or cached.
                if (!adConfigManager.adConfig.isAdShow) {
                    onFailed?.invoke()
                    logDebug("${adConfigManager.name}_${adConfigManager.adConfig.adType} $disabledState")
                } else {
                    // requireApplication reads a lateinit field, so this throws
                    // UninitializedPropertyAccessException if AdManager.application was never
                    // assigned.
                    val adLoader = adManager.appOpenAds[adConfigManager.name] ?: AppOpenAdManager(adManager.requireApplication())
                    // The app-open loader is cached before loadAd runs, while the interstitial and
                    // rewarded branches cache only after their load call returns.
                    adManager.appOpenAds[adConfigManager.name] = adLoader
                    adLoader.loadAd(
                        adConfigManager,
                        lifecycleOwner.toLiveData(CallbackAdapter(20, onShown)),
                        lifecycleOwner.toLiveData(
                            ResultForwarder(7, onLoaded),
                        ),
                        lifecycleOwner.toLiveData(CallbackAdapter(21, onFailed)),
                    )
                }
            }
            1 -> {
                if (!adConfigManager.adConfig.isAdShow) {
                    onFailed?.invoke()
                    logDebug("${adConfigManager.name}_${adConfigManager.adConfig.adType} $disabledState")
                } else {
                    val adLoader = adManager.interAds[adConfigManager.name] ?: InterstitialAdLoader(adManager.requireApplication())
                    adLoader.loadAd(
                        adConfigManager,
                        lifecycleOwner.toLiveData(CallbackAdapter(22, onShown)),
                        lifecycleOwner.toLiveData(
                            ResultForwarder(8, onLoaded),
                        ),
                        lifecycleOwner.toLiveData(CallbackAdapter(23, onFailed)),
                    )
                    // Stored only after loadAd returns, so an exception from loadAd leaves a newly
                    // created loader uncached.
                    adManager.interAds[adConfigManager.name] = adLoader
                }
            }
            else -> {
                if (!adConfigManager.adConfig.isAdShow) {
                    onFailed?.invoke()
                    logDebug("${adConfigManager.name}_${adConfigManager.adConfig.adType} $disabledState")
                } else {
                    val adLoader = adManager.rewardedAds[adConfigManager.name] ?: RewardedAdLoader(adManager.requireApplication())
                    adLoader.load(
                        adConfigManager,
                        lifecycleOwner.toLiveData(CallbackAdapter(24, onShown)),
                        lifecycleOwner.toLiveData(
                            ResultForwarder(9, onLoaded),
                        ),
                        lifecycleOwner.toLiveData(CallbackAdapter(25, onFailed)),
                    )
                    adManager.rewardedAds[adConfigManager.name] = adLoader
                }
            }
        }
    }
}
