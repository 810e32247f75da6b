/*
 * Reacts to Wi-Fi state broadcasts by calling optional listener functions. When Wi-Fi is enabled
 * it creates a WifiLiveData and observes it forever. The observer calls the reconnect listeners on
 * true and the disconnect listeners on false. Every other state calls the disconnect listeners
 * directly. The companion keeps the latest LiveData and observer across broadcasts, so the next
 * enabled event can detach them.
 */
package remote.control.universal.tv.remotecontrol.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.wifi.WifiManager
import androidx.lifecycle.Observer

class WifiReceiver : BroadcastReceiver() {
    private companion object {
        var activeWifiLiveData: WifiLiveData? = null
        var activeObserver: Observer<Boolean>? = null
    }

    override fun onReceive(context: Context, intent: Intent) {
        // A missing extra reads as WIFI_STATE_UNKNOWN and so takes the disconnect branch.
        val wifiStateExtra = intent.getIntExtra(
            WifiManager.EXTRA_WIFI_STATE,
            WifiManager.WIFI_STATE_UNKNOWN
        )
        when (wifiStateExtra) {
            WifiManager.WIFI_STATE_ENABLED -> {
                // observeForever makes this LiveData active at once, with no lifecycle owner. Each
                // enabled broadcast replaces the previous instance and removes its observer.
                activeObserver?.let { activeWifiLiveData?.removeObserver(it) }
                // The application context outlives this receiver, whose own context is valid only
                // during onReceive.
                val wifiLiveData = WifiLiveData(context.applicationContext)
                val observer = Observer<Boolean> { connected ->
                    if (connected) {
                        onWifiReconnectListener?.invoke()
                        onWifiReconnectTimerListener?.invoke()
                    } else {
                        onWifiDisconnectListener?.invoke()
                        onWifiDisconnectTimerListener?.invoke()
                    }
                }
                wifiLiveData.observeForever(observer)
                // Detaching the only observer of the previous instance makes it inactive, which
                // unregisters its network callback.
                activeWifiLiveData = wifiLiveData
                activeObserver = observer
            }

            else -> {
                // Disabling, disabled, enabling and unknown states all count as a disconnect.
                onWifiDisconnectListener?.invoke()
                onWifiDisconnectTimerListener?.invoke()
            }
        }
    }
}
