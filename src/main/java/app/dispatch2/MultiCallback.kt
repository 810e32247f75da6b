/*
 * Gathers many unrelated callback interfaces into one class whose behaviour is chosen by the kind
 * given at construction. Each overridden method switches on kind where it has variants, and every
 * unlisted value falls to its else branch. Several overrides ignore kind and forward straight to a
 * helper. In apply, kind 0 queries a database and passes the cursor on with a kind-4 instance,
 * tying those two kinds together.
 */
package app.dispatch2

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.view.View
import androidx.activity.result.ActivityResult
import touch.TouchHandler
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.firebase.FirebaseCommonRegistrar
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport
import com.google.firebase.crashlytics.internal.send.DataTransportCrashlyticsReportSender
import com.google.firebase.messaging.FcmBroadcastProcessor
import com.google.firebase.messaging.reporting.MessagingClientEventExtension
import com.google.firebase.platforminfo.LibraryVersionComponent
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import com.unity3d.services.ads.token.INativeTokenGeneratorListener
import com.unity3d.services.ads.token.InMemoryTokenStorage
import com.unity3d.services.core.webview.bridge.IInvocationCallbackInvoker
import com.unity3d.services.core.webview.bridge.Invocation
import com.unity3d.services.core.webview.bridge.SharedInstances
import java.io.InputStream
import java.io.ObjectInputStream
import java.util.ArrayList
import types.ItemTypeMapper
import items.ItemFactory
import insets.InsetsCompat
import insets.InsetsListener
import device.DeviceListener
import com.vungle.ads.internal.util.n_2
import com.vungle.ads.internal.util.o_2
import remote.control.universal.tv.remotecontrol.utils.applyEdgeToEdgeInsets
import remote.control.universal.tv.remotecontrol.utils.adDebugLog
import results.ResultCallback

/** Shared callback whose behaviour is selected by [kind]. */
class MultiCallback(val kind: Int) : AdConfigManager, TouchHandler, LibraryVersionComponent.VersionExtractor<Any?>, DeviceListener, Continuation<Any?, Any?>, SuccessContinuation<Any?, Any?>, INativeTokenGeneratorListener, IInvocationCallbackInvoker, n_2, ResultCallback<Any?>, InsetsListener {

    /**
     * Each branch casts input to a different type, so a kind paired with the wrong input throws
     * ClassCastException.
     */
    override fun apply(input: Any?): Any? = when (kind) {
        16 -> DataTransportCrashlyticsReportSender.a(input as CrashlyticsReport)
        // Joining on context_id returns only contexts with at least one event, with distinct
        // removing duplicates. The kind-4 instance passed along reads columns 1 to 3 of this same
        // column order.
        0 -> ConsentTimer.withCursor(((input as SQLiteDatabase).rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", arrayOf())), MultiCallback(4))
        // An empty result gives false.
        1 -> (input as Cursor).count > 0
        2 -> (input as Cursor).moveToNext()
        5 -> {
            val cursor = input as Cursor
            // Returns column 0 of the next row as a Long, or null once no row remains.
            if (cursor.moveToNext()) cursor.getLong(0) else null
        }
        // Concatenates the column-0 blobs of every remaining row in cursor order. For example,
        // rows of 3 and 5 bytes give 8 bytes, with the second row starting at offset 3. No rows
        // give an empty array.
        3 -> {
            val cursor = input as Cursor
            val blocks = ArrayList<ByteArray>()
            var totalSize = 0
            while (cursor.moveToNext()) {
                val data = cursor.getBlob(0)
                blocks += data
                totalSize += data.size
            }
            // Reconstruct into a single byte array
            val result = ByteArray(totalSize)
            var offset = 0
            for (i in blocks.indices) {
                val b = blocks[i]
                System.arraycopy(b, 0, result, offset, b.size)
                offset += b.size
            }
            result
        }
        4 -> {
            val cursor = input as Cursor
            val results = ArrayList<Any>()
            while (cursor.moveToNext()) {
                // Builds one item per row. Column 1 is the title and column 2 goes through
                // ItemTypeMapper.fromValue for the priority. Column 3 is Base64-decoded with
                // default flags, or left null.
                val b = ItemFactory.newBuilder()
                b.setTitle(cursor.getString(1))
                b.setPriority(ItemTypeMapper.fromValue(cursor.getInt(2)))
                val extrasBytes = cursor.getString(3)
                b.extras = if (extrasBytes == null) null else android.util.Base64.decode(extrasBytes, 0)
                results += b.build()
            }
            results
        }
        else -> (input as MessagingClientEventExtension).toByteArray()
    }

    override fun onActivityResult(result: Any?) {
        when (kind) {
            26 -> {
                // A result code other than -1 (RESULT_OK) means the update flow failed
                val resultCode = (result as ActivityResult).resultCode
                if (resultCode != -1) {
                    adDebugLog("Update flow failed! Result code: $resultCode")
                }
            }

            else -> {
                // Any kind other than 26 only casts the result to Boolean, so a non-Boolean result
                // throws.
                result as Boolean
            }
        }
    }

    /**
     * The Context cast comes before dispatch. Kinds 12, 13 and 14 pick their own helpers, and
     * every other kind uses a.
     */
    override fun extract(component: Any?): String? {
        val ctx = component as Context
        return when (kind) {
            12 -> FirebaseCommonRegistrar.b(ctx)
            13 -> FirebaseCommonRegistrar.c(ctx)
            14 -> FirebaseCommonRegistrar.d(ctx)
            else -> FirebaseCommonRegistrar.a(ctx)
        }
    }

    /**
     * Forwards regardless of kind, as do the three overrides below.
     */
    override fun invokeCallback(invocation: Invocation): Unit = SharedInstances.a(invocation)

    override fun onApplyWindowInsets(view: View, insets: InsetsCompat): InsetsCompat = applyEdgeToEdgeInsets(view, insets)

    override fun onReady(token: String): Unit = InMemoryTokenStorage.a(token)

    override fun provideObjectInputStream(stream: InputStream): ObjectInputStream = o_2.a(stream)

    override fun then(task: Task<Any?>): Any? = when (kind) {
        17 -> FcmBroadcastProcessor.d(task)
        else -> FcmBroadcastProcessor.c(task)
    }

    /**
     * Kind 20 expects a ConfigContainer. Kind 21 and all others expect a FetchResponse, routed to
     * a or c.
     */
    override fun then(result: Any?): Task<Any?> = when (kind) {
        20 -> FirebaseRemoteConfig.e(result as ConfigContainer)
        21 -> FirebaseRemoteConfig.a(result as ConfigFetchHandler.FetchResponse)
        else -> FirebaseRemoteConfig.c(result as ConfigFetchHandler.FetchResponse)
    }
}
