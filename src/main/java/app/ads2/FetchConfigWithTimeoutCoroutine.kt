package app.ads2

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

/**
 * Fetches and activates remote config with an 8 second timeout, then continues on the
 * main dispatcher with either the result or the failure (a timeout counts as a failure).
 */
internal suspend fun fetchConfigWithTimeout(
    remoteConfig: FirebaseRemoteConfig,
    callback: (Boolean) -> Unit
) {
    try {
        // A timeout raises TimeoutCancellationException, which the catch below turns into
        // callback(false).
        val success = withTimeout(8_000L) {
                remoteConfig.fetchAndActivate().await()
        }

        // The callback always runs on the main dispatcher.
        withContext(Dispatchers.Main) {
            callback(success)
        }
    } catch (e: Exception) {
        withContext(Dispatchers.Main) {
            callback(false)
        }
    }
}
