/*
 * Builds a GET request for the device's app list on port 8060 and queues it on a new OkHttpClient.
 * AppListCallback handles the reply later, outside this coroutine.
 */
package app.roku.tasks

import android.util.Log
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException

internal suspend fun fetchAppsCoroutine(viewModel: RokuViewModel, callback: (Any?) -> Unit) {
    try {
        val client = OkHttpClient()
        val builder = Request.Builder()
        // With an empty deviceIp no request is sent, and the callback never runs.
        if (viewModel.deviceIp == "") return
        builder.url("http://${viewModel.deviceIp}:8060/query/apps")
        client.newCall(builder.build()).enqueue(AppListCallback(viewModel, callback))
    } catch (e: IOException) {
        e.printStackTrace()
    } catch (ex: Exception) {
        Log.e("error", ex.cause.toString())
    }
}
