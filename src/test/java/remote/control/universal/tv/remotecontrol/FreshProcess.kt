package remote.control.universal.tv.remotecontrol

import com.connectsdk.discovery.DiscoveryManager
import androidx.appcompat.app.AppCompatDelegate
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
        // AppCompat's list of live activities, which a night mode change recreates, holds those of earlier tests.
        (AppCompatDelegate::class.java.getDeclaredField("sActivityDelegates").apply { isAccessible = true }
            .get(null) as MutableCollection<*>).clear()
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
    }

    override fun after() {
        stopKoin()
    }
}
