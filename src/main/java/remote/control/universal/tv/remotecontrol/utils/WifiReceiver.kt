package remote.control.universal.tv.remotecontrol.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.wifi.WifiManager
import androidx.lifecycle.Observer

class WifiReceiver : BroadcastReceiver() {
    /**
     * A missing extra falls back to WIFI_STATE_UNKNOWN, which takes the disconnect branch.
     */
    override fun onReceive(context: Context, intent: Intent) {
        val wifiStateExtra = intent.getIntExtra(
            WifiManager.EXTRA_WIFI_STATE,
            WifiManager.WIFI_STATE_UNKNOWN
        )
        when (wifiStateExtra) {
            WifiManager.WIFI_STATE_ENABLED -> {
                // observeForever makes this LiveData active at once, with no lifecycle owner. Each
                // enabled broadcast creates another instance with its own network callback.
                val wifiLiveData = WifiLiveData(context)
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
            }

            else -> {
                // Disabling, disabled and unknown states are all reported as a disconnect. Null
                // listeners are skipped.
                onWifiDisconnectListener?.invoke()
                onWifiDisconnectTimerListener?.invoke()
            }
        }
    }
}
