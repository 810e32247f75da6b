/*
 * Starts a channel on the device through RokuApi. The api is created from deviceIp on first use
 * and cached in the view model.
 */
package app.roku.tasks

import android.util.Log
import remote.control.universal.tv.remotecontrol.ui.rokuFragment.RokuApi
import java.io.IOException

internal suspend fun launchChannelCoroutine(viewModel: RokuViewModel, channelId: String) {
    if (viewModel.deviceIp == "") return
    var api = viewModel.api
    if (api == null) {
        api = RokuApi.getApi(viewModel.deviceIp)
    }
    // The api is stored even when it is null, so a failed getApi is tried again on the next call.
    viewModel.api = api
    if (api == null) return
    try {
        api.launchChannel(channelId)
    } catch (e: IOException) {
        e.printStackTrace()
    } catch (ex: Exception) {
        Log.e("error", ex.cause.toString())
    }
}
