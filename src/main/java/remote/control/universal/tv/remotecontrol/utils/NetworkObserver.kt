package remote.control.universal.tv.remotecontrol.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/**
 * Forwards each received broadcast to at most one listener. Broadcasts that arrive before
 * initListener is called produce no callback.
 */
class NetworkObserver : BroadcastReceiver() {
    private var networkListener: NetworkStateListener? = null

    // Check the device is connected to the Internet.
    private fun isInternetAvailable(context: Context): Boolean {
        // Only the INTERNET capability of the active network is checked, not whether it was
        // validated. A network without working access can still count as available.
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        // Get the currently active network
        val currentNetwork = connectivityManager.activeNetwork ?: return false

        // Get the capabilities of the active network
        val capabilities = connectivityManager.getNetworkCapabilities(currentNetwork) ?: return false

        // Check if the network has the internet capability
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // Check for internet connectivity
        if (context == null) return
        // Each broadcast yields exactly one callback, so a listener can get the same state several
        // times in a row.
        if (isInternetAvailable(context)) {
            networkListener?.onNetworkAvailable()
        } else {
            networkListener?.onNetworkDisabled()
        }
    }

    // Callbacks for network events
    interface NetworkStateListener {
        fun onNetworkAvailable()

        fun onNetworkDisabled()
    }

    // Initialize the network listener
    fun initListener(listener: NetworkStateListener) {
        // Replaces any earlier listener; only the latest one receives callbacks.
        this.networkListener = listener
    }
}
