/*
 * Logging helpers: debug and ad messages go to the Android log under two separate tags, and
 * analytics events go to Firebase Analytics without parameters; the JvmName variants give Java
 * callers plain static names.
 */
package remote.control.universal.tv.remotecontrol.utils

import android.content.Context
import android.util.Log
import com.google.firebase.analytics.FirebaseAnalytics

fun debugLog(message: String) {
    Log.d("RemoteApp", message)
}

fun adDebugLog(message: String) {
    Log.d("RemoteAppAds", message)
}

/** Sends one analytics event, named by a FirebaseEventEnum key. */
fun Context.logEvent(key: String) {
    FirebaseAnalytics.getInstance(this).logEvent(key, null)
}

@JvmName("logEventOf")
fun logEvent(context: Context, key: String) = context.logEvent(key)

@JvmName("debugLogOf")
fun String.debugLog() = debugLog(this)
