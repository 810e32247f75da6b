/*
 * Keeps one native ad per loader and hands it out again. load returns the held ad through onLoad
 * unless reload is true. Otherwise it ends through onFinish when ads are skipped or
 * AdManager2.pendingInit is false, and else builds an AdLoader whose native callback destroys any
 * earlier ad before keeping the new one. showInLayout later inflates the placement's
 * nativeAdLayout into a container, using the config saved by the last load.
 */
package app.ads2

import android.app.Application
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import com.hm.admanagerx.AdConfig

/** Loads the native ad of a placement and puts the placement's native layout in a container. */
class NativeAdLoader(val context: Application) {
    lateinit var mAdConfigManager: AdPlacement
    var nativeAd: NativeAd? = null
    private var adConfig: AdConfig? = null

    val adAvailable: Boolean get() = nativeAd != null

    /** A held ad is delivered again unless reload is asked; a skipped placement ends through onFinish. */
    fun load(
        adConfigManager: AdPlacement,
        onLoad: MutableLiveData<Any?>,
        onFail: MutableLiveData<Any?>,
        onDisplay: MutableLiveData<Any?>,
        onClick: MutableLiveData<Any?>,
        onFinish: MutableLiveData<Any?>,
        reload: Boolean,
    ) {
        mAdConfigManager = adConfigManager
        val config = adConfigManager.adConfig
        // Saved for showInLayout, which has no placement argument; before any load it is null and
        // showInLayout only empties the container.
        adConfig = config
        val held = nativeAd
        // With reload true a held ad is passed over, and it is replaced once the new request
        // succeeds.
        if (held != null && !reload) {
            onLoad.value = held
            return
        }
        if (context.shouldSkipAd(config) || !AdManager2.pendingInit) {
            onFinish.value = Unit
            return
        }
        AdLoader.Builder(context, context.resolveAdId(config.adId))
            .forNativeAd { ad ->
                nativeAd?.destroy()
                nativeAd = ad
                onLoad.value = ad
            }
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    logError("${adConfigManager.name}_${config.adType} Ad failed to load ${adError.message}", "NativeAdLoaderX")
                    onFail.value = adError.message
                }

                override fun onAdImpression() {
                    onDisplay.value = Unit
                }

                override fun onAdClicked() {
                    onClick.value = Unit
                }
            })
            .build()
            .loadAd(AdRequest.Builder().build())
    }

    /** With no ad, or ads not allowed, the container is emptied. */
    fun showInLayout(layout: FrameLayout?) {
        val config = adConfig
        layout?.removeAllViews()
        // A layout id of 0, a missing ad or a skipped placement leaves the container empty, since
        // its views were already removed.
        if (nativeAd == null || config == null || context.shouldSkipAd(config) || config.nativeAdLayout == 0) return
        // Inflated without attaching and then added, so the layout's own parameters apply inside
        // the container; nothing happens when layout is null.
        layout?.addView(LayoutInflater.from(layout.context).inflate(config.nativeAdLayout, layout, false))
    }
}
