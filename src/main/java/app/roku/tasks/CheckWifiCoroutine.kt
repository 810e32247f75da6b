package app.roku.tasks

import android.app.Activity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import remote.control.universal.tv.remotecontrol.utils.isConnectedToWifi
import remote.control.universal.tv.remotecontrol.utils.onWifiDisconnectListener

/** Checks the Wi-Fi again beside a key press; a lost connection goes to the disconnect listener. */
class CheckWifiCoroutine(private val activity: Activity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (!activity.isConnectedToWifi()) withContext(Dispatchers.Main) { onWifiDisconnectListener?.invoke() }
    }
}
