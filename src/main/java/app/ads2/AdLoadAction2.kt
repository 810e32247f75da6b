package app.ads2

import androidx.lifecycle.LifecycleOwner
import callback.ValueCallback
import callback.VoidCallback
import common.AdConfigKeys

class AdLoadAction2(
    val adConfigManager: AdPlacement,
    val onFailed: VoidCallback?,
    val adManager: AdManager,
    val lifecycleOwner: LifecycleOwner,
    val onShown: VoidCallback?,
    val onLoaded: ValueCallback<Boolean>?,
    val mode: Int,
) : ValueCallback<Unit> {
    /**
     * Mode selects the ad kind: 0 app open, 1 interstitial, anything else rewarded.
     */
    override fun invoke(param: Unit) {
        // Disabled placements fire onFailed, log prefix, ad type and DISABLED, and load nothing.
        val disabledState = AdDisabledState.DISABLED
        when (mode) {
            0 -> {
                if (!adConfigManager.configManager.isAdShow()) {
                    onFailed?.invoke()
                    val builder = StringBuilder()
                    AdConfigKeys.appendPrefix(adConfigManager, builder, '_')
                    logDebug(builder.append(adConfigManager.configManager.adType).append(' ').append(disabledState).toString())
                } else {
                    // Reuses this placement's loader when present and stores a new one, so later
                    // loads for the same name share it.
                    val adLoader = adManager.appOpenAds[adConfigManager.name] ?: AppOpenAdManager(adManager.requireApplication())
                    adManager.appOpenAds[adConfigManager.name] = adLoader
                    // Each callback is wrapped with lifecycleOwner; adapter kinds 20–25 all just
                    // run the callback.
                    adLoader.loadAd(
                        adConfigManager,
                        toLiveData(lifecycleOwner, CallbackAdapter(20, onShown)),
                        toLiveData(
                            lifecycleOwner,
                            ResultForwarder(7, onLoaded),
                        ),
                        toLiveData(lifecycleOwner, CallbackAdapter(21, onFailed)),
                    )
                }
            }
            1 -> {
                if (!adConfigManager.configManager.isAdShow()) {
                    onFailed?.invoke()
                    val builder = StringBuilder()
                    AdConfigKeys.appendPrefix(adConfigManager, builder, '_')
                    logDebug(builder.append(adConfigManager.configManager.adType).append(' ').append(disabledState).toString())
                } else {
                    // This loader is stored after loadAd starts, unlike the app-open branch, which
                    // stores first.
                    val adLoader = adManager.interAds[adConfigManager.name] ?: InterstitialAdLoader(adManager.requireApplication())
                    adLoader.loadAd(
                        adConfigManager,
                        toLiveData(lifecycleOwner, CallbackAdapter(22, onShown)),
                        toLiveData(
                            lifecycleOwner,
                            ResultForwarder(8, onLoaded),
                        ),
                        toLiveData(lifecycleOwner, CallbackAdapter(23, onFailed)),
                    )
                    adManager.interAds[adConfigManager.name] = adLoader
                }
            }
            else -> {
                if (!adConfigManager.configManager.isAdShow()) {
                    onFailed?.invoke()
                    val builder = StringBuilder()
                    AdConfigKeys.appendPrefix(adConfigManager, builder, '_')
                    logDebug(builder.append(adConfigManager.configManager.adType).append(' ').append(disabledState).toString())
                } else {
                    // Rewarded uses load, not loadAd, but follows the same reuse-then-store
                    // pattern as interstitials.
                    val adLoader = adManager.rewardedAds[adConfigManager.name] ?: RewardedAdLoader(adManager.requireApplication())
                    adLoader.load(
                        adConfigManager,
                        toLiveData(lifecycleOwner, CallbackAdapter(24, onShown)),
                        toLiveData(
                            lifecycleOwner,
                            ResultForwarder(9, onLoaded),
                        ),
                        toLiveData(lifecycleOwner, CallbackAdapter(25, onFailed)),
                    )
                    adManager.rewardedAds[adConfigManager.name] = adLoader
                }
            }
        }
    }
}
