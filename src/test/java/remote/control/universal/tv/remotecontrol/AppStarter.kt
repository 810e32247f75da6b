package remote.control.universal.tv.remotecontrol

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities
import remote.control.universal.tv.remotecontrol.ui.MainActivity
import remote.control.universal.tv.remotecontrol.ui.splash.SplashActivity
import java.util.concurrent.TimeUnit

/** Starts the app as its launcher does, on a device with or without Wi-Fi, and reads its screens. */
object AppStarter {
    val context: Context get() = ApplicationProvider.getApplicationContext()

    fun setWifi(on: Boolean) {
        // A real device has an id; the consent step hashes it.
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "9774d56d682e549c")
        val manager = context.getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        if (on) {
            shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        }
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
    }

    fun launchSplash(): ActivityController<SplashActivity> =
        Robolectric.buildActivity(SplashActivity::class.java).setup()

    /** Runs the main looper (and the app's background work) until the splash starts the next screen. */
    fun awaitMain(splash: SplashActivity, seconds: Int = 30): ActivityController<MainActivity> {
        repeat(seconds * 10) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            val next = shadowOf(splash).nextStartedActivity
            if (next != null) {
                check(next.component?.className == MainActivity::class.java.name) { "started $next" }
                val main = Robolectric.buildActivity(MainActivity::class.java, next).setup()
                ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
                return main
            }
            Thread.sleep(10)
        }
        error("the splash did not go on to the main screen")
    }

    /** The texts of the visible text views, in layout order. */
    fun visibleTexts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
