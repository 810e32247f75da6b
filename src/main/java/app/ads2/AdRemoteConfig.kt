/*
 * Returns true when the override map is null or lacks the key; otherwise reads the key's boolean
 * from Firebase Remote Config.
 */
package app.ads2

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

object AdRemoteConfig {

    var remoteConfigOverrides: MutableMap<String, Any>? = null

    /**
     * Only whether the key is present matters here; the override's stored value is never read.
     */
    fun getRemoteFlag(adRemoteConfigKey: String): Boolean {
        return if (remoteConfigOverrides?.get(adRemoteConfigKey) == null) true // No need to check remote config
        else FirebaseRemoteConfig.getInstance().getBoolean(adRemoteConfigKey)
    }

}
