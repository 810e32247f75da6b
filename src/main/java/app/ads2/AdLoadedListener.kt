/*
 * Shows a freshly loaded ad in its container and reports it, with the constructor's parameter
 * order choosing the case. Loader first means a banner: the payload must be an AdView, and the ad
 * is shown before onLoaded runs. onLoaded first means a native ad: the payload must be a NativeAd,
 * and onLoaded runs first. A payload of another type throws ClassCastException before anything is
 * shown.
 */
package app.ads2

import android.widget.FrameLayout
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.nativead.NativeAd

class AdLoadedListener : (Any?) -> Any? {

    private val kind: Int
    private val onLoaded: (() -> Any?)?
    private val loaderRef: Any?
    private val container: FrameLayout?

    constructor(onLoaded: (() -> Any?)?, loaderRef: Any?, container: FrameLayout?) {
        this.kind = 1
        this.onLoaded = onLoaded
        this.loaderRef = loaderRef
        this.container = container
    }

    constructor(loaderRef: Any?, container: FrameLayout?, onLoaded: (() -> Any?)?) {
        this.kind = 0
        this.onLoaded = onLoaded
        this.loaderRef = loaderRef
        this.container = container
    }

    override fun invoke(o: Any?): Any? {
        when (kind) {
            0 -> {
                val ad = o as AdView
                val loader = loaderRef as BannerAdLoader
                loader.showInLayout(container)
                onLoaded?.invoke()
            }
            else -> {
                val nativeAd = o as NativeAd
                onLoaded?.invoke()
                (loaderRef as NativeAdLoader).showInLayout(container)
            }
        }
        return Unit
    }
}
