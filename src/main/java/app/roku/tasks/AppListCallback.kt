/*
 * Receives the HTTP reply to the app-list request and passes its body to parseAppsXml, launched on
 * the view model's coroutine scope. The public constructor always sets kind 0. onFailure only
 * logs, so the callback is not called when the request fails. onResponse closes unsuccessful
 * replies and returns, reads the body as a string, then starts the parse, whose result reaches the
 * callback through a ResultForwarder built around it.
 */
package app.roku.tasks

import android.util.Log
import androidx.lifecycle.viewModelScope
import app.ads2.ResultForwarder
import kotlinx.coroutines.launch
import model.AppInfo
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

// kind 0: app list request of RokuViewModel. Its kind 1, Retrofit's own OkHttpCall callback over
// that library's package-private members, is left out (README).
class AppListCallback private constructor(
    private val kind: Int,
    private val owner: Any,
    private val callback: Any,
) : Callback {

    constructor(viewModel: RokuViewModel, callback: (Any?) -> Unit) : this(0, viewModel, callback)

    override fun onFailure(call: Call, e: IOException) {
        if (kind == 0) {
            Log.e("RokuViewModel", "onFailure: // ${e.message}")
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onResponse(call: Call, response: Response) {
        if (kind == 0) {
            // app-list branch
            if (!response.isSuccessful) { response.close(); return }
            // string() reads the whole body and closes the response. It gives null when there is
            // no body.
            val body = response.body?.string()
            val vm = owner as RokuViewModel
            val cb = callback as (Any?) -> Unit
            val res = ResultForwarder(10, cb)
            val apps = ArrayList<AppInfo>()
            val scope = vm.viewModelScope
            scope.launch { parseAppsXml(body, apps, res::invoke) }
        }
    }
}
