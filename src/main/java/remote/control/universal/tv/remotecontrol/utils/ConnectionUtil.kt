/*
 * Answers network questions from the active network's capabilities: whether it runs over Wi-Fi,
 * and whether it runs over any of Wi-Fi, cellular, Ethernet or VPN. Four nullable global callback
 * slots start out null for callers to assign.
 */
package remote.control.universal.tv.remotecontrol.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

var onWifiDisconnectListener: (() -> Unit)? = null
var onWifiDisconnectTimerListener: (() -> Unit)? = null
var onWifiReconnectListener: (() -> Unit)? = null
var onWifiReconnectTimerListener: (() -> Unit)? = null

/**
 * A missing active network yields null capabilities, and the elvis turns that into false.
 */
fun Context.isConnectedToWifi(): Boolean {
    val connectivityManager = this.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val network = connectivityManager.activeNetwork
    val capabilities = connectivityManager.getNetworkCapabilities(network)
    return capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ?: false
}

/**
 * The explicit JVM name keeps this wrapper from clashing with the extension above, which compiles
 * to the same static signature.
 */
@JvmName("isConnectedToWifiOf")
fun isConnectedToWifi(context: Context) = context.isConnectedToWifi()

/**
 * Returns false when the service, the active network or its capabilities are missing, and also
 * when any call throws, after logging.
 */
fun Context.isOnline(): Boolean = try {
    val connectivityManager =
        this.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
    val capabilities = connectivityManager?.run {
        getNetworkCapabilities(activeNetwork)
    }
    capabilities?.run {
        hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ||
                hasTransport(NetworkCapabilities.TRANSPORT_VPN)
    } ?: false
} catch (e: Exception) {
    "Exception while checking online status".debugLog()
    false
}
