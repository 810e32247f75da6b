package remote.control.universal.tv.remotecontrol

import com.connectsdk.discovery.DiscoveryManager
import org.junit.rules.ExternalResource
import org.koin.core.context.stopKoin
import remote.control.universal.tv.remotecontrol.utils.mLastClickTime

/**
 * Each test is a new start of the app, but Robolectric keeps one JVM: the app's process-wide state
 * begins as in a new process (no tap yet, no device search), and the Koin that the test's RemoteApp started stops after.
 */
class FreshProcess : ExternalResource() {
    override fun before() {
        mLastClickTime = 0L
        DiscoveryManager.destroy()
    }

    override fun after() {
        stopKoin()
    }
}
