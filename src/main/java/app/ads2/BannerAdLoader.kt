/*
 * Holds one banner AdView and places it into a host layout when ads are allowed. currentState runs
 * its checks in a fixed order: network, premium status, the config's isAdShow flag, then whether
 * the view is still loading. The first check that fails names the state. showInLayout uses that
 * state either to clear the host or to move the view into it, then records a show with an
 * analytics tracker that is built on first use.
 */
package app.ads2

import android.app.Application
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.hm.admanagerx.AdConfig
import com.hm.admanagerx.adsanalysis.AdAnalyticsTracker

class BannerAdLoader(context: Application) {
    val context: Context = context

    lateinit var mAdConfigManager: AdPlacement
    lateinit var adConfig: AdConfig

    var adView: AdView? = null


    var onLoadEvent: MutableLiveData<Any?>? = null
    var onFailEvent: MutableLiveData<Any?>? = null
    var onDisplayEvent: MutableLiveData<Any?>? = null
    var onClickEvent: MutableLiveData<Any?>? = null

    private val analyticsTracker: Lazy<AdAnalyticsTracker> =
        lazy {
            AdAnalyticsTracker(
                AdMob.banner
            )
        }
    fun getAnalyticsTracker(): AdAnalyticsTracker = analyticsTracker.value

    var adSize: AdSize? = null
    var adLoaded = false
    var adShown = false
    var isInitialized = false

    /**
     * adConfig is lateinit, so it must be assigned before this is called or the read throws.
     */
    fun currentState(): AdLoadState =
        when {
            !context.hasUsableNetwork() -> ArgsContract
            context.isPremium() -> AdRemovedState
            !adConfig.isAdShow -> AdDisabledState
            adView?.isLoading == true -> AdLoadingState
            else -> AdReadyState
        }



    fun showInLayout(layout: FrameLayout?) {

        // Any state other than ready empties the host, so no stale banner stays on screen.
        if (currentState() != AdReadyState) {
            layout?.removeAllViews()
            return
        }

        val adView = adView ?: return

        val adLayoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        layout?.removeAllViews()
        // A View can have only one parent, so the banner is detached from any earlier host before
        // it is added here.
        if (adView.parent != null) (adView.parent as? ViewGroup)?.removeView(adView)

        layout?.apply {
            addView(adView, adLayoutParams)
            visibility = View.VISIBLE
        }

        getAnalyticsTracker().trackAdShow()
    }

}
