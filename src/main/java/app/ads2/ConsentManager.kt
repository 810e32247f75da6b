/*
 * Wraps the User Messaging Platform consent information and exposes a cached shared instance along
 * with a debug logger.
 */
package app.ads2

import android.content.Context
import android.util.Log
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform

class ConsentManager(context: Context) {
    val consentInformation: ConsentInformation = UserMessagingPlatform.getConsentInformation(context)

    companion object {
        @Volatile
        var instance: ConsentManager? = null

        // The first call's context builds and caches the instance; later calls return it and
        // ignore their context.
        @JvmStatic
        fun getInstance(context: Context): ConsentManager = instance ?: ConsentManager(context).also { instance = it }

        @JvmStatic
        fun logDebug(message: String) {
            Log.d("showCmpAndInitAds", message)
        }
    }
}
