/*
 * Routes many unrelated callback interfaces through one class: each interface method forwards the
 * call, most of them after switching on kind, with target cast to the type that branch expects.
 * Kind values are reused across methods, so 0 selects one handler in a() and another in
 * onSuccess(). A creator must pick the kind meant for the interface that will actually be invoked.
 * Casts are unchecked, so a target that does not match its kind throws ClassCastException on the
 * first call. Some branches work inline: a gzip HTTP POST with redirect reporting, grouping cursor
 * rows into a map, and SQLite transactions.
 */
package app.callbacks

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Message
import android.os.Parcelable
import android.util.Log
import android.view.View

import androidx.lifecycle.MutableLiveData

import com.applovin.impl.v4_2
import com.connectsdk.service.capability.RemoteCameraControl
import com.connectsdk.service.capability.ScreenMirroringControl
import com.connectsdk.service.webos.lgcast.common.utils.HandlerThreadEx
import com.connectsdk.service.webos.lgcast.common.utils.LocalBroadcastEx
import com.connectsdk.service.webos.lgcast.remotecamera.api.RemoteCameraApi
import com.connectsdk.service.webos.lgcast.remotecamera.capture.CameraCapture
import com.connectsdk.service.webos.lgcast.remotecamera.service.CameraService
import com.connectsdk.service.webos.lgcast.screenmirroring.api.ScreenMirroringApi
import com.connectsdk.service.webos.lgcast.screenmirroring.uibc.UibcAppEventDispatcher
import com.google.ads.mediation.unity.UnityMediationAdapter
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.mediation.rtb.SignalCallbacks
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.appset.AppSetIdInfo
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy
import com.google.firebase.crashlytics.internal.CrashlyticsRemoteConfigListener
import com.google.firebase.crashlytics.internal.RemoteConfigDeferredProxy
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator
import com.google.firebase.crashlytics.internal.common.Utils
import com.google.firebase.encoders.EncodingException
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import com.google.firebase.sessions.EventGDTLogger
import com.google.firebase.sessions.SessionEvent
import com.ironsource.gn
import com.ironsource.h0_2
import com.ironsource.ks
import com.ironsource.l6_2
import com.ironsource.mediationsdk.p_2
import com.ironsource.n6_2
import com.ironsource.pd_2
import com.ironsource.v5_2
import com.unity3d.ads.IUnityAdsTokenListener

import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.concurrent.CountDownLatch
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

import kotlin.jvm.internal.Ref

import adapters.CaptureFunction
import cct.BackendRequest
import cct.BackendResponse
import cct.HttpBackend
import cctmodel.ServerResponse
import contentinfo.ContentPayloadBuilder
import contentsource.InputContentSource
import delivery.DeliveryContext
import app.dispatch.DispatchRunnable
import functions.Mapper
import helpers.IndexedFunction
import inputcontent.InputContent
import listeners.ResultEvent
import listeners.ResultListener
import logging.LogHelper
import metrics.MetricsReport
import persistence.CleanupTask
import persistence.MetadataEntry
import persistence.SqlEventStore
import persistence.StoreFunction
import persistence.StoreQuery
import persistence.StoreTask
import results.ResultCallback
import scheduling.TaskScheduler
import scheduling.UploadManager
import scheduling.WorkStarter
import sync.GuardedBlock
import time.ClockSource
import transport.EventTransformer
import remote.control.universal.tv.remotecontrol.ui.MainActivity
import remote.control.universal.tv.remotecontrol.utils.inAppUpdate.InAppUpdateUtil

/**
 * Shared callback implementation: [kind] selects the handler, [target] is the state it was created with.
 */
class CallbackDispatcher(
    @JvmField val target: Any?,
    @JvmField val kind: Int
) : OnSuccessListener<Any?>, com.ironsource.d0_2, p_2.c_2, n6_2, Mapper,
    com.applovin.impl.sdk.c_2.b_2, LocalBroadcastEx.BroadcastListener, CameraCapture.ErrorCallback,
    HandlerThreadEx.HandlerCallback, IUnityAdsTokenListener, GuardedBlock, StoreFunction,
    Deferred.DeferredHandler<Any?>, Continuation<Any?, Any?>, SuccessContinuation<Any?, Any?>, EventTransformer,
    OnUserEarnedRewardListener, ResultListener {

    /**
     * Kinds 0 and 2 pick their own handler; every other kind, including unexpected values, reaches
     * pd_2.b, so target must then be a pd_2.
     */
    override fun a(input: com.ironsource.b0_2?, options: h0_2?): com.ironsource.a0_2? = when (kind) {
        0 -> gn.m(target as gn, input, options)
        2 -> l6_2.m(target as l6_2, input, options)
        else -> pd_2.b(target as pd_2, input, options)
    }

    /**
     * The result depends on kind: 11 returns a BackendResponse, 18 fills the target map and
     * returns null, and 3 and the default branch return whatever their delegate yields.
     */
    override fun apply(input: Any?): Any? {
        return when (kind) {
            3 -> com.applovin.impl.sdk.ad.b_2.K(target as Mapper, input as v4_2)
            // Sends one POST with a gzip-compressed JSON body and turns connect or encode failures
            // into a BackendResponse instead of throwing; errors raised later, while reading the
            // status or the body, still propagate to the caller.
            11 -> {
                val backend = target as HttpBackend
                val request = input as BackendRequest
                val url = request.url
                val requestTag = LogHelper.tag("CctTransportBackend")
                if (Log.isLoggable(requestTag, Log.INFO)) {
                    Log.i(requestTag, String.format("Making request to: %s", url))
                }
                val connection = request.url.openConnection() as HttpURLConnection
                // The connect timeout is fixed at 30,000 ms, while the read timeout comes from the
                // backend, so only the read timeout can vary per backend.
                connection.connectTimeout = 30000
                connection.readTimeout = backend.readTimeout
                connection.doOutput = true
                // Redirects are not followed here; 301, 302 and 307 are returned with their
                // Location so the caller decides what to do next.
                connection.instanceFollowRedirects = false
                connection.requestMethod = "POST"
                connection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "3.3.0"))
                // Content-Encoding gzip matches the GZIPOutputStream wrapper below, and
                // Accept-Encoding gzip is why the response body may later need unzipping.
                connection.setRequestProperty("Content-Encoding", "gzip")
                connection.setRequestProperty("Content-Type", "application/json")
                connection.setRequestProperty("Accept-Encoding", "gzip")
                // The API key header is sent only when the request carries one; a null key simply
                // omits it.
                val apiKey = request.apiKey
                if (apiKey != null) {
                    connection.setRequestProperty("X-Goog-Api-Key", apiKey)
                }
                // ConnectException and UnknownHostException are subclasses of IOException, so they
                // must stay above the IOException catch; in the other order a failed host lookup
                // would be reported as 400 instead of 500.
                try {
                    // Both use blocks close the gzip stream and the connection's output before
                    // responseCode is read, which writes the gzip trailer so the server receives a
                    // complete body.
                    connection.outputStream.use { outputStream ->
                        GZIPOutputStream(outputStream).use { stream ->
                            backend.encoder.encode(request.body, BufferedWriter(OutputStreamWriter(stream)))
                        }
                    }
                } catch (e: ConnectException) {
                    LogHelper.error("CctTransportBackend", "Couldn't open connection, returning with 500", e)
                    return BackendResponse(500, null, 0L)
                } catch (e: UnknownHostException) {
                    LogHelper.error("CctTransportBackend", "Couldn't open connection, returning with 500", e)
                    return BackendResponse(500, null, 0L)
                } catch (e: EncodingException) {
                    LogHelper.error("CctTransportBackend", "Couldn't encode request, returning with 400", e)
                    return BackendResponse(400, null, 0L)
                } catch (e: IOException) {
                    LogHelper.error("CctTransportBackend", "Couldn't encode request, returning with 400", e)
                    return BackendResponse(400, null, 0L)
                }
                val responseCode = connection.responseCode
                val statusTag = LogHelper.tag("CctTransportBackend")
                if (Log.isLoggable(statusTag, Log.INFO)) {
                    Log.i(statusTag, String.format("Status Code: %d", responseCode))
                }
                LogHelper.debug("CctTransportBackend", "Content-Type: %s", connection.getHeaderField("Content-Type"))
                LogHelper.debug(
                    "CctTransportBackend", "Content-Encoding: %s",
                    connection.getHeaderField("Content-Encoding")
                )
                // Example: status 302 takes the else branch and yields BackendResponse(302,
                // Location URL, 0). Status 503 returns (503, null, 0) without reading the body.
                // Only 200 parses the response.
                if (responseCode != 302 && responseCode != 301 && responseCode != 307) {
                    if (responseCode != 200) {
                        return BackendResponse(responseCode, null, 0L)
                    }
                    // The body is unzipped only when the server labels it gzip, and
                    // nextRequestWaitMillis from the parsed ServerResponse becomes the third
                    // field, telling the caller how long to wait before the next request.
                    connection.inputStream.use { inputStream ->
                        val stream: InputStream =
                            if ("gzip" == connection.getHeaderField("Content-Encoding")) {
                                GZIPInputStream(inputStream)
                            } else {
                                inputStream
                            }
                        stream.use {
                            val waitMillis =
                                ServerResponse.parse(BufferedReader(InputStreamReader(it))).nextRequestWaitMillis
                            BackendResponse(responseCode, null, waitMillis)
                        }
                    }
                } else {
                    val location = connection.getHeaderField("Location")
                    BackendResponse(responseCode, URL(location), 0L)
                }
            }
            // Groups rows by the long in column 0, adding MetadataEntry(column 1, column 2) to
            // that key's set and creating the set the first time a key appears. Rows (5,a,x),
            // (5,b,y) and (7,c,z) leave entries under 5 and 7. The cursor is read from its current
            // position to the end. The method returns null, so the result exists only in target.
            18 -> {
                val map = target as MutableMap<Long, MutableSet<MetadataEntry>>
                val cursor = input as Cursor
                SqlEventStore.defaultEncoding
                while (cursor.moveToNext()) {
                    val key = cursor.getLong(0)
                    var set = map[key]
                    if (set == null) {
                        set = HashSet()
                        map[key] = set
                    }
                    set.add(MetadataEntry(cursor.getString(1), cursor.getString(2)))
                }
                null
            }
            else -> EventGDTLogger.a(target as EventGDTLogger, input as SessionEvent)
        }
    }

    /**
     * Returns true only when ViewContent.performReceiveContent returns null for the built payload.
     * A failed permission request returns false before anything is passed to the view.
     */
    override fun commitContent(content: InputContent, flags: Int, extras: Bundle?): Boolean {
        val view = target as View
        val sdkInt = Build.VERSION.SDK_INT
        var committed = false
        var contentExtras = extras
        // On API 25 and later, with bit 0 of flags set, permission is requested first and the
        // content info is then stored under the androidx key in the extras.
        if (sdkInt >= 25 && (flags and 1) != 0) {
            try {
                (content.impl as InputContentSource).requestPermission()
            } catch (e: Exception) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e)
                return committed
            }
            val parcelable = (content.impl as InputContentSource).getInfo() as Parcelable
            // The caller's Bundle is copied rather than changed, and a null one is replaced by a
            // new Bundle, so the info always has a Bundle to go into.
            contentExtras = if (contentExtras == null) Bundle() else Bundle(contentExtras)
            contentExtras.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable)
        }
        // The clip holds a single item built from the content URI, with the description from the
        // same source; the link URI and the extras, possibly null, are set on the payload before
        // it is built.
        val data = ClipData(
            (content.impl as InputContentSource).getDescription(),
            ClipData.Item((content.impl as InputContentSource).getContentUri())
        )
        val payload = ContentPayloadBuilder(data, 2)
        val uri: Uri? = (content.impl as InputContentSource).getLinkUri()
        (payload.delegate as PayloadBuilder).setLinkUri(uri)
        (payload.delegate as PayloadBuilder).setExtras(contentExtras)
        if (ViewContent.performReceiveContent(view, (payload.delegate as PayloadBuilder).build()) == null) {
            committed = true
        }
        return committed
    }

    /**
     * Each kind runs a different store job: 12 and the default branch return null, 13 returns a
     * MetricsReport and 14 returns an Int.
     */
    override fun execute(): Any? {
        return when (kind) {
            12 -> {
                val store = (target as UploadManager).eventStore as SqlEventStore
                store.inTransaction(StoreTask(store, 0))
                null
            }
            13 -> {
                val store = target as SqlEventStore
                MetricsReport.CODE
                val builder = IndexedFunction(13)
                val map = HashMap<Any?, Any?>()
                val database: SQLiteDatabase = store.getDatabase()
                // The query runs in an explicit transaction. setTransactionSuccessful is reached
                // only when tryWithCursor and the cast both succeed. endTransaction in finally
                // ends the transaction either way, and without the success mark it is rolled back.
                database.beginTransaction()
                val report: MetricsReport
                try {
                    report = SqlEventStore.tryWithCursor(
                        database.rawQuery(
                            "SELECT log_source, reason, events_dropped_count FROM log_event_dropped",
                            arrayOf<String>()
                        ),
                        CaptureFunction(store, map, builder, 8)
                    ) as MetricsReport
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
                report
            }
            14 -> {
                val store = target as SqlEventStore
                // The cutoff is the clock's current time minus maxAgeMillis. For example, now
                // 10,000 and maxAgeMillis 3,000 give 7,000, which CleanupTask receives inside a
                // store transaction; its Int result is returned.
                val cutoff = (store.clock as ClockSource).now() - store.config.maxAgeMillis
                (store.inTransaction(CleanupTask(store, cutoff)) as Int).toInt()
            }
            else -> {
                val starter = target as WorkStarter
                val store = starter.eventStore as SqlEventStore
                // Every DeliveryContext that StoreQuery(0) yields inside a transaction is passed
                // to the scheduler with 1 and false; an empty result schedules nothing.
                for (context in store.inTransaction(StoreQuery(0)) as Iterable<DeliveryContext>) {
                    (starter.scheduler as TaskScheduler).schedule(context, 1, false)
                }
                null
            }
        }
    }

    /**
     * Kind 20 treats target as the native-component deferred proxy; any other kind treats it as a
     * remote-config listener.
     */
    override fun handle(provider: Provider<Any?>) {
        when (kind) {
            20 -> CrashlyticsNativeComponentDeferredProxy.a(target as CrashlyticsNativeComponentDeferredProxy, provider)
            else -> RemoteConfigDeferredProxy.a(target as CrashlyticsRemoteConfigListener, provider)
        }
    }

    override fun handleMessage(message: Message?) {
        UibcAppEventDispatcher.a(target as UibcAppEventDispatcher, message)
    }

    override fun onError(message: String?) {
        CameraService.a(target as CameraService, message)
    }

    /**
     * Kinds 5 and 6 select the two remote-camera listeners; any other kind treats target as a
     * screen-mirroring start listener.
     */
    override fun onReceive(intent: Intent?) {
        when (kind) {
            5 -> RemoteCameraApi.c(target as RemoteCameraControl.RemoteCameraPropertyChangeListener, intent)
            6 -> RemoteCameraApi.d(target as RemoteCameraControl.RemoteCameraPlayingListener, intent)
            else -> ScreenMirroringApi.a(target as ScreenMirroringControl.ScreenMirroringStartListener, intent)
        }
    }

    /**
     * Kinds 0 to 2 expect a ResultCallback target. Any other kind casts result to AppSetIdInfo, so
     * a different success type throws ClassCastException there.
     */
    override fun onSuccess(result: Any?) {
        when (kind) {
            0 -> com.inmobi.media.e1_2.a(target as ResultCallback, result)
            1 -> InAppUpdateUtil.invokeResumeSuccess(target as ResultCallback, result)
            2 -> InAppUpdateUtil.invokeCheckSuccess(target as ResultCallback, result)
            else -> com.vungle.ads.internal.platform.b_2.a(
                target as com.vungle.ads.internal.platform.b_2,
                result as AppSetIdInfo
            )
        }
    }

    override fun onUnityAdsTokenReady(token: String?) {
        UnityMediationAdapter.a(target as SignalCallbacks, token)
    }

    /**
     * A null target turns the reward into a no-op. Otherwise setValue is used, which LiveData
     * allows only on the main thread.
     */
    override fun onUserEarnedReward(item: RewardItem) {
        val liveData = target as MutableLiveData<RewardItem>?
        liveData?.setValue(item)
    }

    /**
     * The two then overloads differ by parameter type: this one serves SuccessContinuation,
     * ignores kind and hands the ConfigContainer result on to produce the next Task.
     */
    override fun then(result: Any?): Task<Any?> =
        ConfigFetchHandler.b(target as ConfigFetchHandler.FetchResponse, result as ConfigContainer) as Task<Any?>

    override fun a(enabled: Boolean): l6_2? = v5_2.b(target as v5_2, enabled)

    /**
     * Continuation form: kinds 22 and 23 pass the finished task to their handlers, and any other
     * kind treats target as a Task.
     */
    override fun then(task: Task<Any?>): Any? = when (kind) {
        22 -> SessionReportingCoordinator.a(target as SessionReportingCoordinator, task)
        23 -> Utils.c(target as CountDownLatch, task)
        else -> FirebaseRemoteConfig.h(target as Task<*>, task)
    }

    override fun a(info: com.applovin.impl.sdk.c_2.a_2?) {
        com.applovin.impl.sdk.d_2.d(target as com.applovin.impl.sdk.d_2, info)
    }

    override fun a(value: String?) {
        ks.b(target as Ref.ObjectRef<*>, value)
    }

    /**
     * The event itself is not read. runOnUiThread runs the DispatchRunnable at once when already
     * on the UI thread and posts it otherwise, so this may be called from any thread.
     */
    override fun onResult(event: ResultEvent) {
        val activity: Activity = target as MainActivity
        MainActivity.connectedDevice
        activity.runOnUiThread(DispatchRunnable(activity, 14))
    }
}
