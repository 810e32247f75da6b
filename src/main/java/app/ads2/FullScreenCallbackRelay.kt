/*
 * Relays Google Mobile Ads full-screen events to one of several owners, chosen by the integer
 * adKind: 0 is an AppOpenAdManager, 1 an InterstitialAdLoader, 2 a RewardedAdLoader, 3 to 5 are
 * listener bridges, and any other value is a NativeAdListenerBridge. For kinds 0 to 2 each event
 * writes a log line and usually an analytics event. It also sets one of the owner's nullable state
 * holders to Unit and changes the owner's fields directly: the loaded ad, load counters, the
 * loading dialog, the session count and the app-wide full-screen-showing flag. Bridge kinds only
 * call super and forward the event to the bridge's listener. The owner is cast inside every
 * branch, so adKind must match the owner's real type or the first event throws ClassCastException.
 */
package app.ads2

import adapters.BannerAdListenerBridge
import adapters.NativeAdListenerBridge
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import keys.AdConfigKeys
import mediation.AdListenerBridge
import mediation.RewardAdListenerBridge
import prefs.setFullScreenAdShowing
import runnables.InterstitialTask
import timers.DelayedTask

/**
 * owner is typed Any and cast per event, so one class serves every ad format; the cast is not
 * checked when the relay is created. adKind is not range-checked: 6, -1 or any value other than 0
 * to 5 falls into the else branch and treats owner as a NativeAdListenerBridge.
 */
class FullScreenCallbackRelay(
    val owner: Any,
    val adKind: Int
) : FullScreenContentCallback() {
    // adKind selects which owner type the full screen events are forwarded to.
    override fun onAdClicked() {
        when (adKind) {
            // Unlike the other branches, the app-open branch does not call super. Because
            // clickedState is nullable and set through a safe call, nothing is signalled while no
            // holder is attached.
            0 -> {
                val mgr = owner as AppOpenAdManager
                StringBuilder().also { AdConfigKeys.appendPrefix(mgr.adConfigManager, it, '_') }.append(mgr.adConfigManager.config.adType).append(" Ad clicked").toString().logError("AppOpenAdX")
                mgr.application.logAnalyticsEvent(StringBuilder().also { AdConfigKeys.appendPrefix(mgr.adConfigManager, it, '_') }.append(mgr.adConfigManager.config.adType).append("_clicked").toString())
                mgr.clickedState?.value = Unit
            }
            // The interstitial branch sets clickedState before logging. It also reports the click
            // to the loader's analyticsTracker in addition to the analytics event.
            1 -> {
                super.onAdClicked()
                val loader = owner as InterstitialAdLoader
                loader.clickedState?.value = Unit
                loader.context.logAnalyticsEvent(StringBuilder().also { AdConfigKeys.appendPrefix(loader.adConfigManager, it, '_') }.append(loader.adConfigManager.config.adType).append("_clicked").toString())
                StringBuilder().also { AdConfigKeys.appendPrefix(loader.adConfigManager, it, '_') }.append(loader.adConfigManager.config.adType).append(" onAdClicked").toString().logError("InterAdLoaderX")
                loader.analyticsTracker.trackAdClicked()
            }
            2 -> {
                super.onAdClicked()
                val loader = owner as RewardedAdLoader
                // For rewarded ads a click is signalled through the loader's adClosedState holder.
                // No separate clicked holder is touched.
                loader.adClosedState?.value = Unit
                loader.appContext.logAnalyticsEvent(StringBuilder().also { AdConfigKeys.appendPrefix(loader.adConfigManager, it, '_') }.append(loader.adConfigManager.config.adType).append("_clicked").toString())
                StringBuilder().also { AdConfigKeys.appendPrefix(loader.adConfigManager, it, '_') }.append(loader.adConfigManager.config.adType).append(" onAdClicked").toString().logError("RewardedAdLoaderX")
                loader.analyticsTracker.trackAdClicked()
            }
            3 -> {
                super.onAdClicked()
                // Bridge kinds do no logging or analytics of their own; the listener receives
                // onAdClicked directly.
                val bridgeItem = owner as AdListenerBridge
                bridgeItem.listener.onAdClicked()
            }
            4 -> {
                super.onAdClicked()
                val bridgeItem = owner as RewardAdListenerBridge
                bridgeItem.listener.onAdClicked()
            }
            5 -> {
                super.onAdClicked()
                val bridgeItem = owner as BannerAdListenerBridge
                bridgeItem.listener.onAdClicked()
            }
            else -> {
                super.onAdClicked()
                val bridgeItem = owner as NativeAdListenerBridge
                bridgeItem.listener.onAdClicked()
            }
        }
    }

    override fun onAdDismissedFullScreenContent() {
        when (adKind) {
            0 -> {
                val mgr = owner as AppOpenAdManager
                // The app-wide showing flag is cleared only when the app-open ad is not app-level.
                // This mirrors onAdShowedFullScreenContent, which sets it under the same
                // condition, so the set and the clear stay paired.
                if (!mgr.adConfig.isAppOpenAdAppLevel) {
                    mgr.application.setFullScreenAdShowing(false)
                }
                // Resetting isAdShowing lets the manager show an ad again after this one closes.
                mgr.isAdShowing = false
                StringBuilder().also { AdConfigKeys.appendPrefix(mgr.adConfigManager, it, '_') }.append(mgr.adConfigManager.config.adType).append(" Ad dismissed").toString().logError("AppOpenAdX")
                mgr.dismissedState?.value = Unit
                // The dialog is dismissed and then nulled, so a later event sees no dialog and
                // cannot dismiss it twice.
                mgr.loadingDialog?.dismiss()
                mgr.loadingDialog = null
            }
            1 -> {
                val loader = owner as InterstitialAdLoader
                StringBuilder().also { AdConfigKeys.appendPrefix(loader.adConfigManager, it, '_') }.append(loader.adConfigManager.config.adType).append(" Ad dismissed").toString().logError("InterAdLoaderX")
                // Interstitial dismissal is signalled through loadingState. Here the global flag
                // is cleared unconditionally, pairing with the unconditional set on show.
                loader.loadingState?.value = Unit
                loader.loadingDialog?.dismiss()
                loader.loadingDialog = null
                loader.context.setFullScreenAdShowing(false)
            }
            2 -> {
                val loader = owner as RewardedAdLoader
                StringBuilder().also { AdConfigKeys.appendPrefix(loader.adConfigManager, it, '_') }.append(loader.adConfigManager.config.adType).append(" Ad dismissed").toString().logError("RewardedAdLoaderX")
                // Rewarded dismissal is signalled through adReadyState, and the flag is cleared to
                // pair with the set on show.
                loader.adReadyState?.value = Unit
                loader.loadingDialog?.dismiss()
                loader.loadingDialog = null
                loader.appContext.setFullScreenAdShowing(false)
            }
            3 -> {
                // Bridges translate dismissal into the listener's onAdClosed.
                super.onAdDismissedFullScreenContent()
                val bridgeItem = owner as AdListenerBridge
                bridgeItem.listener.onAdClosed()
            }
            4 -> {
                super.onAdDismissedFullScreenContent()
                val bridgeItem = owner as RewardAdListenerBridge
                bridgeItem.listener.onAdClosed()
            }
            5 -> {
                super.onAdDismissedFullScreenContent()
                val bridgeItem = owner as BannerAdListenerBridge
                bridgeItem.listener.onAdClosed()
            }
            else -> {
                super.onAdDismissedFullScreenContent()
                val bridgeItem = owner as NativeAdListenerBridge
                bridgeItem.listener.onAdClosed()
            }
        }
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        when (adKind) {
            0 -> {
                val mgr = owner as AppOpenAdManager
                // When an app-open ad fails to show, the ad is dropped and loadTimeMillis is
                // zeroed, so the manager holds no loaded ad afterwards. The showing flag is left
                // alone because only a show event sets it.
                mgr.isAdShowing = false
                StringBuilder().also { AdConfigKeys.appendPrefix(mgr.adConfigManager, it, '_') }.append(mgr.adConfigManager.config.adType).append(" Ad failed to show ${adError.message}").toString().logError("AppOpenAdX")
                mgr.appOpenAd = null
                mgr.loadTimeMillis = 0L
                mgr.loadingDialog?.dismiss()
                mgr.loadingDialog = null
            }
            1 -> {
                val loader = owner as InterstitialAdLoader
                StringBuilder().also { AdConfigKeys.appendPrefix(loader.adConfigManager, it, '_') }.append(loader.adConfigManager.config.adType).append(" Ad failed to show ${adError.message}").toString().logError("InterAdLoaderX")
                // The interstitial reference is dropped and lastLoadOnCount reset to 0, then the
                // failure goes to analyticsTracker. No reload is started here, unlike the show
                // path.
                loader.interstitialAd = null
                loader.lastLoadOnCount = 0L
                loader.loadingDialog?.dismiss()
                loader.loadingDialog = null
                loader.analyticsTracker.trackAdShowFailed()
            }
            2 -> {
                val loader = owner as RewardedAdLoader
                StringBuilder().also { AdConfigKeys.appendPrefix(loader.adConfigManager, it, '_') }.append(loader.adConfigManager.config.adType).append(" Ad failed to show ${adError.message}").toString().logError("RewardedAdLoaderX")
                // Only the rewarded reference is dropped; loadOnCounter is left as it was, unlike
                // on show.
                loader.rewardedAd = null
                loader.loadingDialog?.dismiss()
                loader.loadingDialog = null
                loader.analyticsTracker.trackAdShowFailed()
            }
            3 -> {
                super.onAdFailedToShowFullScreenContent(adError)
                val bridgeItem = owner as AdListenerBridge
                // Bridges receive the numeric code and adError.toString(), not just the message.
                // The same two values are passed for every bridge kind.
                bridgeItem.listener.onAdFailedToShow(adError.code, adError.toString())
            }
            4 -> {
                super.onAdFailedToShowFullScreenContent(adError)
                val bridgeItem = owner as RewardAdListenerBridge
                bridgeItem.listener.onAdFailedToShow(adError.code, adError.toString())
            }
            5 -> {
                super.onAdFailedToShowFullScreenContent(adError)
                val bridgeItem = owner as BannerAdListenerBridge
                bridgeItem.listener.onAdFailedToShow(adError.code, adError.toString())
            }
            else -> {
                super.onAdFailedToShowFullScreenContent(adError)
                val bridgeItem = owner as NativeAdListenerBridge
                bridgeItem.listener.onAdFailedToShow(adError.code, adError.toString())
            }
        }
    }

    override fun onAdImpression() {
        when (adKind) {
            0 -> {
                val mgr = owner as AppOpenAdManager
                StringBuilder().also { AdConfigKeys.appendPrefix(mgr.adConfigManager, it, '_') }.append(mgr.adConfigManager.config.adType).append(" Ad impression").toString().logError("AppOpenAdX")
                // Impressions are sent to analytics with the suffix "_impression", and
                // impressionState is then signalled.
                mgr.application.logAnalyticsEvent(StringBuilder().also { AdConfigKeys.appendPrefix(mgr.adConfigManager, it, '_') }.append(mgr.adConfigManager.config.adType).append("_impression").toString())
                mgr.impressionState?.value = Unit
            }
            1 -> {
                super.onAdImpression()
                val loader = owner as InterstitialAdLoader
                loader.context.logAnalyticsEvent(StringBuilder().also { AdConfigKeys.appendPrefix(loader.adConfigManager, it, '_') }.append(loader.adConfigManager.config.adType).append("_impression").toString())
                // The interstitial impression is signalled through dismissedState.
                loader.dismissedState?.value = Unit
                StringBuilder().also { AdConfigKeys.appendPrefix(loader.adConfigManager, it, '_') }.append(loader.adConfigManager.config.adType).append(" onAdImpression").toString().logError("InterAdLoaderX")
                loader.analyticsTracker.trackAdImpression()
            }
            2 -> {
                super.onAdImpression()
                val loader = owner as RewardedAdLoader
                loader.appContext.logAnalyticsEvent(StringBuilder().also { AdConfigKeys.appendPrefix(loader.adConfigManager, it, '_') }.append(loader.adConfigManager.config.adType).append("_impression").toString())
                // The rewarded impression is signalled through adErrorState.
                loader.adErrorState?.value = Unit
                StringBuilder().also { AdConfigKeys.appendPrefix(loader.adConfigManager, it, '_') }.append(loader.adConfigManager.config.adType).append(" onAdImpression").toString().logError("RewardedAdLoaderX")
                loader.analyticsTracker.trackAdImpression()
            }
            3 -> {
                super.onAdImpression()
                val bridgeItem = owner as AdListenerBridge
                // Bridges forward the impression unchanged.
                bridgeItem.listener.onAdImpression()
            }
            4 -> {
                super.onAdImpression()
                val bridgeItem = owner as RewardAdListenerBridge
                bridgeItem.listener.onAdImpression()
            }
            5 -> {
                super.onAdImpression()
                val bridgeItem = owner as BannerAdListenerBridge
                bridgeItem.listener.onAdImpression()
            }
            else -> {
                super.onAdImpression()
                val bridgeItem = owner as NativeAdListenerBridge
                bridgeItem.listener.onAdImpression()
            }
        }
    }

    override fun onAdShowedFullScreenContent() {
        when (adKind) {
            0 -> {
                val mgr = owner as AppOpenAdManager
                // The show event is logged under the suffix "_show". The global flag is set only
                // for non-app-level ads, matching the clear on dismissal.
                mgr.application.logAnalyticsEvent(StringBuilder().also { AdConfigKeys.appendPrefix(mgr.adConfigManager, it, '_') }.append(mgr.adConfigManager.config.adType).append("_show").toString())
                StringBuilder().also { AdConfigKeys.appendPrefix(mgr.adConfigManager, it, '_') }.append(mgr.adConfigManager.config.adType).append(" Ad showed").toString().logError("AppOpenAdX")
                if (!mgr.adConfig.isAppOpenAdAppLevel) {
                    mgr.application.setFullScreenAdShowing(true)
                }
                mgr.isAdShowing = true
                // A shown ad is consumed: the reference is nulled and loadTimeMillis zeroed before
                // any reload. Afterwards, any ad the manager holds can only come from the new
                // load.
                mgr.appOpenAd = null
                mgr.loadTimeMillis = 0L
                mgr.shownState?.value = Unit
                // A new load starts if isAdLoadAgain is set or the ad is app-level. It passes the
                // manager's stored loaded and failed callbacks and null as the last argument.
                if (mgr.adConfig.isAdLoadAgain || mgr.adConfig.isAppOpenAdAppLevel) {
                    mgr.loadAd(
                        mgr.adConfigManager,
                        mgr.loadedCallback,
                        mgr.failedCallback,
                        null
                    )
                }
                // A fullScreenAdSessionCount of 0 or below leaves sessionCount untouched. With a
                // value of 3, for example, each show adds one, so three shows bring a starting
                // count of 0 to 3.
                if (mgr.adConfig.fullScreenAdSessionCount > 0) {
                    mgr.sessionCount++
                }
                // DelayedAction with code 0 for this manager is handed to DelayedTask with a 500
                // ms delay, as the last step of the show handling.
                DelayedTask(DelayedAction(mgr, 0), 500L)
            }
            1 -> {
                val loader = owner as InterstitialAdLoader
                loader.context.logAnalyticsEvent(StringBuilder().also { AdConfigKeys.appendPrefix(loader.adConfigManager, it, '_') }.append(loader.adConfigManager.config.adType).append("_show").toString())
                StringBuilder().also { AdConfigKeys.appendPrefix(loader.adConfigManager, it, '_') }.append(loader.adConfigManager.config.adType).append(" Ad showed").toString().logError("InterAdLoaderX")
                // Same consumption as for app-open ads, except lastLoadOnCount is reset and the
                // global flag is set unconditionally. loadedState is then signalled.
                loader.interstitialAd = null
                loader.lastLoadOnCount = 0L
                loader.context.setFullScreenAdShowing(true)
                loader.loadedState?.value = Unit
                if (loader.adConfig.isAdLoadAgain) {
                    // The reload passes failedState and shownState as the second and third
                    // arguments of loadAd, with null last.
                    loader.loadAd(loader.adConfigManager, loader.failedState, loader.shownState, null)
                }
                // InterstitialTask with code 6 is scheduled after 500 ms; the session counter and
                // the show tracking follow in the same call.
                DelayedTask(InterstitialTask(loader, 6), 500L)
                if (loader.adConfig.fullScreenAdSessionCount > 0) {
                    loader.sessionCount++
                }
                loader.analyticsTracker.trackAdShow()
            }
            2 -> {
                val loader = owner as RewardedAdLoader
                loader.appContext.logAnalyticsEvent(StringBuilder().also { AdConfigKeys.appendPrefix(loader.adConfigManager, it, '_') }.append(loader.adConfigManager.config.adType).append("_show").toString())
                StringBuilder().also { AdConfigKeys.appendPrefix(loader.adConfigManager, it, '_') }.append(loader.adConfigManager.config.adType).append(" Ad showed").toString().logError("RewardedAdLoaderX")
                loader.rewardedAd = null
                // On show, loadOnCounter is set to 1, whereas the interstitial path resets its
                // counter to 0.
                loader.loadOnCounter = 1L
                loader.appContext.setFullScreenAdShowing(true)
                loader.adShownState?.value = Unit
                if (loader.adConfig.isAdLoadAgain) {
                    // The reload uses the loader's stored loaded and failed callbacks and runs
                    // only when isAdLoadAgain is set. There is no app-level condition for rewarded
                    // ads.
                    loader.load(
                        loader.adConfigManager,
                        loader.loadedCallback,
                        loader.failedCallback,
                        null
                    )
                }
                if (loader.adConfig.fullScreenAdSessionCount > 0) {
                    loader.sessionCount++
                }
                loader.analyticsTracker.trackAdShow()
            }
            3 -> {
                // Bridges translate the show event into the listener's onAdOpened.
                super.onAdShowedFullScreenContent()
                val bridgeItem = owner as AdListenerBridge
                bridgeItem.listener.onAdOpened()
            }
            4 -> {
                super.onAdShowedFullScreenContent()
                val bridgeItem = owner as RewardAdListenerBridge
                bridgeItem.listener.onAdOpened()
            }
            5 -> {
                super.onAdShowedFullScreenContent()
                val bridgeItem = owner as BannerAdListenerBridge
                bridgeItem.listener.onAdOpened()
            }
            else -> {
                super.onAdShowedFullScreenContent()
                val bridgeItem = owner as NativeAdListenerBridge
                bridgeItem.listener.onAdOpened()
            }
        }
    }
}
