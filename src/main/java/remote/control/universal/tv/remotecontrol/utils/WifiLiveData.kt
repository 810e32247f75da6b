/*
 * Reports whether the device is on Wi-Fi, as a LiveData that watches connectivity only while it
 * has active observers. On becoming active it posts the state read from activeNetworkInfo. It then
 * registers a default-network callback whose availability and loss events post isConnectedToWifi.
 * On becoming inactive it unregisters that callback.
 */
package remote.control.universal.tv.remotecontrol.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkInfo
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.lifecycle.LiveData

class WifiLiveData(val context: Context) : LiveData<Boolean>() {

    private var connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    @RequiresApi(Build.VERSION_CODES.M)
    private val connectivityManagerCallback: ConnectivityManager.NetworkCallback = object :
        ConnectivityManager.NetworkCallback() {
        // Network callbacks arrive off the main thread, hence postValue rather than setValue.
        override fun onAvailable(network: Network) {
            postValue(isConnectedToWifi(context))
        }

        override fun onLost(network: Network) {
            postValue(isConnectedToWifi(context))
        }
    }

    private fun updateConnection() {
        // When no network exists this is null, so false is posted.
        val activeNetwork: NetworkInfo? = connectivityManager.activeNetworkInfo
        // Check if connected to WiFi
        val isWifiConnected = (activeNetwork != null &&
                activeNetwork.type == ConnectivityManager.TYPE_WIFI)
        postValue(isWifiConnected)
    }

    @RequiresApi(Build.VERSION_CODES.M)
    override fun onActive() {
        updateConnection()
        try {
            // Clearing an earlier registration stops a repeated onActive from registering the same
            // callback twice, which ConnectivityManager rejects; unregistering a callback that was
            // never registered throws, hence the catch.
            connectivityManager.unregisterNetworkCallback(connectivityManagerCallback)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        connectivityManager.registerDefaultNetworkCallback(connectivityManagerCallback)
    }


    override fun onInactive() {
        connectivityManager.unregisterNetworkCallback(connectivityManagerCallback)
    }
}
