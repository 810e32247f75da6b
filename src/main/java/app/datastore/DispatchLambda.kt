/*
 * Runs one small action, chosen by kind, on the two captured values when invoked. Kind 0 returns a
 * store file path and kind 4 returns a resolved dependency. Every other kind runs its side effect
 * through invokeVoid and yields Unit. A captured value of the wrong type for its kind fails with a
 * ClassCastException.
 */
package app.datastore

import android.content.Context
import android.util.Log
import android.view.ViewGroup
import androidx.fragment.app.n_2
import callbacks.CallbackRunnable
import di.DependencyScope
import http2.H2Connection
import http2.H2ErrorCode
import http2.H2Settings
import http2.H2Stream
import instances.SingleInstance
import items.ItemBinding
import java.io.File
import java.io.IOException
import kotlin.jvm.internal.Ref
import kotlin.reflect.KClass
import app.di.params.ParameterHolder
import platform.PlatformLog
import requests.RequestManagerHandle

class DispatchLambda(

    val kind: Int, val first: Any?, val second: Any?
) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                // Preferences file of the delegate's store inside the app's files directory
                val context = first as Context
                val name = (second as DataStoreDelegate).name
                // For example, a store named "settings" gives
                // filesDir/datastore/settings.preferences_pb.
                val fileName = name + ".preferences_pb"
                File(context.applicationContext.filesDir, "datastore/" + fileName)
            }

            1 -> {
                invokeVoid()
                Unit
            }

            2 -> {
                invokeVoid()
                Unit
            }

            3 -> {
                invokeVoid()
                Unit
            }

            4 -> DependencyScope.resolve(first as DependencyScope, second as KClass<*>)

            5 -> {
                invokeVoid()
                Unit
            }

            else -> {
                invokeVoid()
                Unit
            }
        }
    }

    fun invokeVoid() {
        when (kind) {
            1 -> {
                // Priority 2 is Log.VERBOSE, so the message is written only when verbose logging
                // is enabled for that tag.
                if (Log.isLoggable("FragmentManager", 2)) {
                    Log.v("FragmentManager", "Animating to start")
                }
                val effect = first as n_2
                val controller = effect.f
                val view = effect.q
                // The view must be set; if it is null this throws before any callback is
                // scheduled.
                view!!
                val viewGroup = second as ViewGroup
                controller.d(view, CallbackRunnable(4, effect, viewGroup))
            }

            2 -> {
                val connection = first as H2Connection
                val settingsRef = second as Ref.ObjectRef<*>
                // The settings are read from the shared ref when this runs, so the listener gets
                // whatever element holds at that moment, not at construction.
                connection.listener.onSettings(connection, settingsRef.element as H2Settings)
            }

            3 -> {
                try {
                    val connection = first as H2Connection
                    val listener = connection.listener
                    val stream = second as H2Stream
                    listener.onStream(stream)
                } catch (e: IOException) {
                    PlatformLog.log(
                        4,
                        "Http2Connection.Listener failure for " + (first as H2Connection).connectionName,
                        e
                    )
                    try {
                        (second as H2Stream).close(H2ErrorCode.PROTOCOL_ERROR, e)
                    } catch (ignored: IOException) {
                    }
                }
            }

            5 -> {
                val instance = first as SingleInstance
                // Creates the value only when none exists yet; later runs keep the existing value.
                if (instance.value == null) {
                    instance.value = instance.create(second as ItemBinding)
                }
            }

            else -> (first as RequestManagerHandle).queue.addFirst(second as ParameterHolder)
        }
    }
}
