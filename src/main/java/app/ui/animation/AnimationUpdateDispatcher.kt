/*
 * Routes each value-animator frame to one of five behaviours chosen by type: 0 refreshes an ad
 * manager, 1 and 2 fade views, 3 forwards an integer value, and any other type drives the splash
 * screen's progress bar and may navigate or show an ad. The object is cast to the class that type
 * expects, so a mismatched pair throws ClassCastException on the first frame.
 */
package app.ui.animation

import android.animation.ValueAnimator
import android.content.Intent
import android.view.View
import app.touch.TransitionController
import j8.FadeTarget
import ui.smartsearch.AdCallback
import app.splash.SplashEventHandler
import remote.control.universal.tv.remotecontrol.ui.premium.PremiumActivity
import remote.control.universal.tv.remotecontrol.ui.splash.SplashActivity
import remote.control.universal.tv.remotecontrol.utils.debugLog
import remote.control.universal.tv.remotecontrol.utils.getCanShowAoA
import remote.control.universal.tv.remotecontrol.utils.proSplashShow
import remote.control.universal.tv.remotecontrol.utils.setCanShowAoA
import app.ads2.AdManager2
import app.ads2.ContentHolder

class AnimationUpdateDispatcher(
    @JvmField val `object`: Any,
    @JvmField val type: Int
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (type) {
            0 -> {
                val manager = `object` as AdManager
                // A null loadedState counts as AUTOMATIC. Only ENABLED invalidates; any other
                // state copies the source alpha to the alpha target, if one is set.
                if ((manager.loadedState ?: AdAlreadyLoadedState.AUTOMATIC) == AdAlreadyLoadedState.ENABLED){
                    manager.invalidateSelf()
                }
                else{
                    manager.alphaTarget?.setAlpha(manager.alphaSource.getAlpha())
                }
            }
            1 -> {
                val target = `object` as FadeTarget
                // The float is expected in 0..1. For example, 0.5 becomes view alpha 127 after
                // truncation, while the raw float is kept in target.alpha.
                val tr = animation.animatedValue as Float
                target.view.setAlpha((tr * 255.0f).toInt())
                target.alpha = tr
            }
            2 -> {
                val controller = `object` as TransitionController
                    // Here the float goes straight to setAlpha without scaling.
                    val animatedValue = animation.animatedValue as Float
                    controller.view.setAlpha(animatedValue)
            }
            3 -> {
                val holder = `object` as ContentHolder
                val callback = holder.updateCallback
                // With no callback set, the frame is dropped.
                if (callback != null) {
                    callback(animation.animatedValue as Int)
                }
            }
            else -> {
                val activity: SplashActivity  = `object` as SplashActivity
                val adManager: AdManager2 = AdManager2
                // Readiness is checked on every frame, so as soon as an ad is available the
                // animator is cancelled and navigation starts from this frame.
                val adReady: Boolean = adManager.canShow(activity.adPlacement)
                if (adReady) {
                    debugLog("animtation")
                    activity.consentHandled = true
                    activity.animator?.cancel()
                    // When proSplashShow is set, the premium screen opens with source extra
                    // src_splash and the splash finishes, skipping the ad.
                    if (proSplashShow) {
                        val intent = Intent(activity, PremiumActivity::class.java)
                        intent.putExtra("premium_src", "src_splash")
                        activity.startActivity(intent)
                        activity.finish()
                        activity.isNavigating = false
                    } else {
                        debugLog("show Inter Ad")
                        if (adManager.canShow(activity.adPlacement)) {
                            debugLog("Ad is loaded")
                            activity.setCanShowAoA(false)
                            debugLog("canShowAoA ${activity.getCanShowAoA()} at splash")
                            // The get-started group, loading text and indicator are hidden before
                            // the ad is shown.
                            activity.binding.getStartedGroup.visibility = View.GONE
                            activity.binding.loadingTV.visibility = View.GONE
                            activity.binding.loadingIndicator.visibility = View.GONE
                            // The ad is shown only while the activity is resumed; otherwise
                            // pendingAdNavigation records that showing it was deferred.
                            if (activity.isResumed) {
                                adManager.showAd(
                                    activity,
                                    activity.adPlacement,
                                    AdCallback(
                                        8
                                    ),
                                    SplashEventHandler(
                                        activity,
                                        8
                                    ),
                                    onAdNotReady = SplashEventHandler(
                                        activity,
                                        9
                                    )
                                )
                            } else {
                                activity.pendingAdNavigation = true
                            }
                        } else {
                            debugLog("Ad is loaded not")
                        }
                    }
                }
                val binding = activity.binding
                val indicator = binding.loadingIndicator
                // The progress update runs on every frame of this type, even after the animator
                // was cancelled above, and it expects an Int animated value.
                indicator.setProgress(animation.animatedValue as Int)
            }
        }
    }
}
