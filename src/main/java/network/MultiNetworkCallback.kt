/*
 * Routes network callbacks by from: 0 resets an AdNotInitializedState obj to its initialState on
 * loss or capability change, 1 posts a TimedSearchTask to the main looper with true on
 * availability and false on loss, and other values toggle a PremiumActivity's billingReady. On
 * availability with from 2, the activity also gets a new BillingProcess. obj must match the type
 * its branch casts to, or the cast throws ClassCastException.
 */
package network

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Handler
import android.os.Looper
import androidx.work.Logger
import androidx.work.impl.constraints.trackers.NetworkStateTracker as AdNotInitializedState
import discovery2.TimedSearchTask
import remote.control.universal.tv.remotecontrol.ui.premium.PremiumActivity
import remote.control.universal.tv.remotecontrol.utils.debugLog
import remote.control.universal.tv.remotecontrol.utils.iap.BillingProcess

/**
 * Both values are fixed at construction, so one instance serves one branch for its whole life.
 */
class MultiNetworkCallback(val obj: Any, val from : Int) : ConnectivityManager.NetworkCallback() {

    override fun onLost(network: Network?) {
        when(from) {
            0 -> {
                Logger.get().debug(Logger.tagWithPrefix("NetworkStateTracker"), "Network connection lost")
                with(obj as AdNotInitializedState) {
                    setState(initialState)
                }
            }
            1 -> {
                Handler(Looper.getMainLooper()).post(TimedSearchTask(2, this, false))
            }
            else -> {
                (obj as PremiumActivity).apply {
                    billingReady = false
                }
            }
        }
    }

    override fun onAvailable(network: Network?) {
        when (from) {
            1 -> {
                Handler(Looper.getMainLooper()).post(TimedSearchTask(2, this, true))
            }
            2 -> {
                (obj as PremiumActivity).apply {
                    billingReady = true

                    // The product ids are fixed here, and the lifetime list is passed to
                    // BillingProcess ahead of the subscription list.
                    val subsKeys = arrayListOf("yearly", "monthly")
                    val lifetimeKeys = arrayListOf("remove_ads")

                    debugLog("Premium => Subs Keys : ${subsKeys.joinToString()}")
                    debugLog("Premium => LifeTime Keys : ${lifetimeKeys.joinToString()}")

                    billingProcess = BillingProcess(
                        this@apply,
                        this@apply,
                        lifetimeKeys,
                        subsKeys,
                        false
                    )
                }
            }
            else -> super.onAvailable(network)
        }
    }

    override fun onCapabilitiesChanged(
        network: Network, networkCapabilities: NetworkCapabilities
    ) {
        when(from) {
            0 -> {
                Logger.get().debug(Logger.tagWithPrefix("NetworkStateTracker"), String.format(
                    "Network capabilities changed: %s",
                    networkCapabilities
                ))
                with(obj as AdNotInitializedState) {
                    setState(initialState)
                }
            }
            else -> super.onCapabilitiesChanged(network, networkCapabilities)
        }
    }
}
