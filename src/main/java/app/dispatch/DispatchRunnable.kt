/*
 * Runs one action, chosen by kind, on the captured target, casting the target to the type that
 * action expects. Kinds 0 to 13 and 17 hand the target to a static method. Kinds 14 to 16 set
 * premium or swipe state on an app screen. Any kind from 18 up starts pairing on the target thread
 * object. A target of the wrong type for its kind fails with a ClassCastException when the
 * runnable runs.
 */
package app.dispatch

import background.BackgroundJob
import com.inmobi.unifiedId.InMobiUnifiedIdInterface
import com.inmobi.unifiedId.InMobiUnifiedIdService
import com.ironsource.environment.thread.IronSourceThreadManager
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd
import com.unity3d.ads.IUnityAdsTokenListener
import com.unity3d.services.ads.UnityAdsImplementation
import com.unity3d.services.ads.gmascar.managers.BiddingBaseManager
import com.unity3d.services.ads.operation.show.ShowOperationState
import com.unity3d.services.banners.BannerView
import com.unity3d.services.banners.view.ScarBannerContainer
import com.vungle.ads.internal.executor.l_2
import com.vungle.ads.internal.load.i_2
import com.vungle.ads.s_2
import com.vungle.ads.z_2
import deferred.DeferredCall
import java.util.concurrent.CountDownLatch
import remote.control.universal.tv.remotecontrol.ui.MainActivity
import remote.control.universal.tv.remotecontrol.ui.rokuFragment.RokuFragment
import remote.control.universal.tv.remotecontrol.ui.splash.SplashActivity
import remote.control.universal.tv.remotecontrol.utils.containerBillingCallback
import remote.control.universal.tv.remotecontrol.utils.setPremium
import remote.control.universal.tv.remotecontrol.utils.alphabetIndicator.FastScrollerView
import remote.control.universal.tv.remotecontrol.utils.androidRemote.AndroidTVControl

class DispatchRunnable(
    val target: Any?, val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> InMobiUnifiedIdService.b(target as InMobiUnifiedIdInterface)
            1 -> IronSourceThreadManager.c(target as CountDownLatch)
            2 -> LevelPlayNativeAd.d(target as LevelPlayNativeAd)
            3 -> UnityAdsImplementation.b(target as IUnityAdsTokenListener)
            4 -> BiddingBaseManager.a(target as BiddingBaseManager)
            5 -> ShowOperationState.c(target as ShowOperationState)
            6 -> BannerView.a(target as BannerView)
            7 -> ScarBannerContainer.a(target as ScarBannerContainer)
            8 -> s_2.c(target as l_2)
            9 -> z_2.b(target as z_2)
            10 -> i_2.a(target as i_2)
            11 -> BackgroundJob.execute(target as BackgroundJob)
            12 -> DeferredCall.execute(target as DeferredCall)
            13 -> com.vungle.ads.internal.util.i_2.b(target as com.vungle.ads.internal.util.i_2)
            14 -> {
                val activity = target as MainActivity
                activity.setPremium(true)
                // The billing callback is a nullable global; when none is set, only the premium
                // flag changes.
                containerBillingCallback?.invoke()
            }
            // Clearing the lock lets RemoteTouchListener lock a swipe direction again on the next
            // move past 5 px.
            15 -> (target as RokuFragment).swipeLocked = false
            16 -> (target as SplashActivity).setPremium(true)
            17 -> FastScrollerView.applyPendingUpdate(target as FastScrollerView)
            else -> AndroidTVControl.AndroidPairingThread.startPairing(target as AndroidTVControl.AndroidPairingThread)
        }
    }
}
