package app.roku.tasks

import android.util.Log
import androidx.lifecycle.viewModelScope
import app.ads2.ResultForwarder
import kotlinx.coroutines.launch
import model.AppInfo
import http.Call
import http.Callback
import http.Response
import retrofit2.OkHttpCall
import retrofit2.Utils
import java.io.IOException

// kind 0: app list request of RokuViewModel, kind 1: forwards to a retrofit callback
class AppListCallback private constructor(
    private val kind: Int,
    private val owner: Any,
    private val callback: Any,
) : Callback {

    constructor(viewModel: RokuViewModel, callback: (Any?) -> Unit) : this(0, viewModel, callback)
    /**
     * Arguments are stored swapped here: owner holds the listener and callback holds the call,
     * which is what callFailure and onResponse expect.
     */
    constructor(call: OkHttpCall<Any?>, listener: http.Callback<Any?>) : this(1, listener, call)

    @Suppress("UNCHECKED_CAST")
    fun callFailure(e: Throwable) {
        try {
            (owner as http.Callback<Any?>).onFailure(callback as OkHttpCall<Any?>, e)
        } catch (inner: Throwable) {
            Utils.throwIfFatal(inner)
            inner.printStackTrace()
        }
    }

    override fun onFailure(call: Call, e: IOException) {
        if (kind == 0) {
            // App-list failures are only logged. The fragment callback never fires, so its list
            // keeps its previous contents.
            Log.e("RokuViewModel", "onFailure: // ${e.message}")
            return
        }
        callFailure(e)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onResponse(call: Call, response: Response) {
        if (kind == 0) {
            // app-list branch
            if (!response.isSuccessful) return
            // The body is read here, on OkHttp's callback thread, before the coroutine starts. A
            // null body makes parseAppsXml fail quietly.
            val body = response.body?.string()
            val vm = owner as RokuViewModel
            val cb = callback as (Any?) -> Unit
            val res = ResultForwarder(10, cb)
            val apps = ArrayList<AppInfo>()
            val scope = vm.viewModelScope
            scope.launch { parseAppsXml(body, apps, res) }
            return
        }

        // retrofit call branch
        val parser = callback as OkHttpCall<Any?>
        val listener = owner as http.Callback<Any?>
        // A parse failure goes to onFailure and returns, so the listener gets exactly one of
        // onFailure or onResponse.
        val parsed: http.Response<Any?> = try {
            parser.parseResponse(response)
        } catch (t: Throwable) {
            Utils.throwIfFatal(t)
            callFailure(t)
            return
        }
        try {
            listener.onResponse(parser, parsed)
        } catch (inner: Throwable) {
            Utils.throwIfFatal(inner)
            inner.printStackTrace()
        }
    }
}
