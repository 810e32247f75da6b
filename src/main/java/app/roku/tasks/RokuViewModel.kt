/*
 * Holds the target device's IP and a RokuApi that is created when first needed. Each device or
 * database operation starts as a coroutine in viewModelScope, so it is cancelled along with the
 * view model. Key presses go through the companion's sendKeyPress, app listing through
 * fetchAppsCoroutine, and saving through saveDeviceCoroutine.
 */
package app.roku.tasks

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import remote.control.universal.tv.remotecontrol.data.models.SavedDeviceModel
import remote.control.universal.tv.remotecontrol.ui.rokuFragment.RokuApi
import repository.SaveRepository
import java.io.IOException

class RokuViewModel(@JvmField val saveRepo: SaveRepository) : ViewModel() {

    /**
     * The key, app-list and channel helpers all return early while deviceIp is empty.
     */
    var deviceIp = ""
    /**
     * Set by sendKeyPress and launchChannelCoroutine from deviceIp when it is null, and reused
     * while it is non-null.
     */
    var api: RokuApi? = null

    fun sendKey(key: String) {
        viewModelScope.launch { keyPressCoroutine(this@RokuViewModel, key) }
    }

    /** The device's channels, as an ArrayList of AppInfo, go to [callback]. */
    fun fetchApps(callback: (Any?) -> Unit) {
        viewModelScope.launch { fetchAppsCoroutine(this@RokuViewModel, callback) }
    }

    fun getAppsList(callback: (Any?) -> Unit) = fetchApps(callback)

    /** Saves the device to My Devices (the saved-devices database), once a name. */
    fun insertDeviceToSharedPref(device: SavedDeviceModel) {
        viewModelScope.launch { saveDeviceCoroutine(this@RokuViewModel, device) }
    }

    companion object {
        /**
         * Reuses or creates the api, caches it, then sends the key. Exceptions other than
         * IOException log only their cause.
         */
        suspend fun sendKeyPress(viewModel: RokuViewModel, key: String) {
            if (viewModel.deviceIp == "") return
            var realApi = viewModel.api
            if (realApi == null) {
                realApi = RokuApi.getApi(viewModel.deviceIp)
            }
            viewModel.api = realApi
            if (realApi == null) return
            try {
                realApi.keyPressCall(key)
            } catch (e: IOException) {
                e.printStackTrace()
            } catch (ex: Exception) {
                Log.e("error", ex.cause.toString())
            }
        }
    }
}
