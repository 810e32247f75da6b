/*
 * Runs one ad placement request when invoked, as a banner when built by the first constructor and
 * as a native ad when built by the second. Both paths stop at once when the placement config
 * disables ads, and call onShown instead. Otherwise they bind the container to the lifecycle and
 * may show a shimmer placeholder. They then take the loader cached in the host map under the
 * placement name, or make a new one, and wrap the caller's callbacks through the lifecycle owner.
 * The loader is stored back under that name for the next call.
 */
package app.ads2

import android.content.res.Resources
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import remote.control.universal.tv.remotecontrol.utils.logEvent

class AdLoadAction : (Any?) -> Any? {

    /**
     * 0 selects the banner path in invoke and 1 the native path; only the constructors set it.
     */
    private val kind: Int
    private val configManager: AdPlacement
    private val onShown: (() -> Any?)?
    private val adsHost: AdManager
    private val container: FrameLayout?
    private val lifecycleOwner: LifecycleOwner
    private val onLoaded: (() -> Any?)?
    private val onMessage: ((Any?) -> Any?)?
    private val onLoading: (() -> Any?)?
    private val onClick: (() -> Any?)?

    constructor(
        configManager: AdPlacement,
        onShown: (() -> Any?)?,
        container: FrameLayout?,
        lifecycleOwner: LifecycleOwner,
        adsHost: AdManager,
        onLoaded: (() -> Any?)?,
        onMessage: ((Any?) -> Any?)?,
        onLoading: (() -> Any?)?,
        onClick: (() -> Any?)?
    ) {
        kind = 0
        this.configManager = configManager
        this.onShown = onShown
        this.container = container
        this.lifecycleOwner = lifecycleOwner
        this.adsHost = adsHost
        this.onLoaded = onLoaded
        this.onMessage = onMessage
        this.onLoading = onLoading
        this.onClick = onClick
    }

    /**
     * Differs from the first constructor only in parameter order, with adsHost before container,
     * and that order alone selects the native path.
     */
    constructor(
        configManager: AdPlacement,
        onShown: (() -> Any?)?,
        adsHost: AdManager,
        container: FrameLayout?,
        lifecycleOwner: LifecycleOwner,
        onLoaded: (() -> Any?)?,
        onMessage: ((Any?) -> Any?)?,
        onLoading: (() -> Any?)?,
        onClick: (() -> Any?)?
    ) {
        kind = 1
        this.configManager = configManager
        this.onShown = onShown
        this.container = container
        this.lifecycleOwner = lifecycleOwner
        this.adsHost = adsHost
        this.onLoaded = onLoaded
        this.onMessage = onMessage
        this.onLoading = onLoading
        this.onClick = onClick
    }

    /**
     * The argument is ignored and Unit is returned on every path; all the work is side effects on
     * the loaders, the host maps and the callbacks.
     */
    override fun invoke(o: Any?): Any {
        when (kind) {
            0 -> {
                val adConfig = configManager.adConfig

                // A disabled placement reaches onShown directly and never creates or stores a
                // loader.
                if (!adConfig.isAdShow) {
                    onShown?.invoke()
                    logDebug("${configManager.name}_${adConfig.adType} $AdDisabledState")
                } else {
                    container.bindBannerLifecycle(lifecycleOwner)

                    // The shimmer goes into the container only when shouldSkipAd is false, a
                    // container exists and the config asks for loading before the ad.
                    if (!adsHost.requireApplication().shouldSkipAd(adConfig) && container != null && adConfig.isShowLoadingBeforeAd
                    ) {
                        adsHost.requireApplication().showShimmerPlaceholder(container, adConfig.bannerAdLoadingLayout)
                    }

                    // One loader per placement name is kept in adsHost.bannerAds, so repeated
                    // calls reuse its AdView and loaded/shown flags.
                    val bannerLoader =
                        adsHost.bannerAds[configManager.name]
                            ?: BannerAdLoader(adsHost.requireApplication())

                    // Falls back to an adaptive size based on the container width, or the screen width
                    val adSize = adConfig.bannerAdSize ?: run {
                        val application = adsHost.requireApplication()
                        val containerWidth = container?.width ?: 0
                        val displayMetrics = Resources.getSystem().displayMetrics
                        val density = displayMetrics.density
                        val widthPx = containerWidth.toFloat()
                        AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                            application,
                            ((if (widthPx == 0.0f) displayMetrics.widthPixels.toFloat() else widthPx) / density).toInt()
                        )
                    }

                    // The failure wrapper forwards its payload to onMessage as a String. onFinish,
                    // which wraps onShown, is never handed to the loader and is only fired below
                    // for a non-ready state.
                    val onLoad = lifecycleOwner.toLiveData(
                        AdLoadedListener(bannerLoader, container, onLoaded)
                    )
                    val onFail = lifecycleOwner.toLiveData(ResultForwarder(1, onMessage))
                    val onDisplay = lifecycleOwner.toLiveData(CallbackAdapter(0, onLoading))
                    val onClickState = lifecycleOwner.toLiveData(CallbackAdapter(1, onClick))
                    val onFinish = lifecycleOwner.toLiveData(CallbackAdapter(2, onShown))

                    // These assignments overwrite whatever a reused loader held, and must come
                    // before the request below, which reads adSize and adConfig.adId from the
                    // loader.
                    bannerLoader.mAdConfigManager = configManager
                    bannerLoader.adConfig = adConfig
                    bannerLoader.onLoadEvent = onLoad
                    bannerLoader.onFailEvent = onFail
                    bannerLoader.onDisplayEvent = onDisplay
                    bannerLoader.onClickEvent = onClickState
                    bannerLoader.adSize = adSize

                    val requestState = bannerLoader.currentState()
                    // Any state other than ready ends the flow through onShown and makes no
                    // request.
                    if (requestState != AdReadyState) {
                        onFinish.setValue(Unit)
                        logError("${configManager.name}_${adConfig.adType} $requestState", "BannerAdsLoaderX")
                    } else if (bannerLoader.adLoaded && !bannerLoader.adShown) {
                        // A loaded ad that was not shown yet is delivered without a new request
                        onLoad.setValue(bannerLoader.adView)
                    } else {
                        // An ad that was loaded and already shown is delivered once more through
                        // onLoad before the flags are cleared and a fresh request replaces it.
                        if (bannerLoader.adLoaded) {
                            onLoad.setValue(bannerLoader.adView)
                        }
                        bannerLoader.adShown = false
                        bannerLoader.adLoaded = false
                        logError(
                            "${bannerLoader.mAdConfigManager.name}_${adConfig.adType} Ad loaded request",
                            "BannerAdsLoaderX"
                        )
                        val context = bannerLoader.context
                        logEvent(context, "${bannerLoader.mAdConfigManager.name}_${adConfig.adType}_request")
                        bannerLoader.getAnalyticsTracker().trackAdRequest()
                        // Each request builds a new AdView and replaces the loader's adView.
                        val adView = AdView(context)
                        bannerLoader.adView = adView
                        adView.setAdSize(bannerLoader.adSize ?: AdSize.BANNER)
                        bannerLoader.adView?.setAdUnitId(context.resolveAdId(bannerLoader.adConfig.adId))
                        val adRequest = AdRequest.Builder().build()
                        bannerLoader.adView?.loadAd(adRequest)
                        bannerLoader.adView?.setAdListener(
                            BannerAdListener(bannerLoader, configManager)
                        )
                    }

                    // Stored on every enabled call, including a non-ready state, so the next call
                    // finds the same loader.
                    adsHost.bannerAds[configManager.name] = bannerLoader
                }
            }

            else -> {
                val adConfig = configManager.adConfig

                if (!adConfig.isAdShow) {
                    onShown?.invoke()
                    logDebug("${configManager.name}_${adConfig.adType} $AdDisabledState")
                } else {
                    val existingLoader = adsHost.nativeAds[configManager.name]

                    container.bindBannerLifecycle(lifecycleOwner)

                    val nativeLoader = existingLoader ?: NativeAdLoader(adsHost.requireApplication())

                    // Read before load, so a loader that already has an ad available skips the
                    // shimmer placeholder.
                    val reuseExisting = nativeLoader.adAvailable

                    if (!adsHost.requireApplication().shouldSkipAd(adConfig) && container != null && adConfig.isShowLoadingBeforeAd && !reuseExisting
                    ) {
                        adsHost.requireApplication().showShimmerPlaceholder(container, adConfig.nativeAdLayout)
                    }

                    // This argument order gives AdLoadedListener its native branch, which calls
                    // onLoaded before showing the ad.
                    val onLoad2 = lifecycleOwner.toLiveData(
                        AdLoadedListener(onLoaded, nativeLoader, container)
                    )
                    val onFail2 = lifecycleOwner.toLiveData(ResultForwarder(3, onMessage))
                    val onDisplay2 = lifecycleOwner.toLiveData(CallbackAdapter(8, onLoading))
                    val onClickState2 = lifecycleOwner.toLiveData(CallbackAdapter(10, onClick))
                    val onImpression2 = lifecycleOwner.toLiveData(CallbackAdapter(9, onShown))

                    nativeLoader.load(
                        configManager,
                        onLoad2,
                        onFail2,
                        onDisplay2,
                        onClickState2,
                        onImpression2,
                        false
                    )

                    adsHost.nativeAds[configManager.name] = nativeLoader
                }
            }
        }
        return Unit
    }
}
