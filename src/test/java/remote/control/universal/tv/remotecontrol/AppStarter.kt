package remote.control.universal.tv.remotecontrol

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNetworkInfo
import remote.control.universal.tv.remotecontrol.ui.MainActivity
import remote.control.universal.tv.remotecontrol.ui.splash.SplashActivity
import remote.control.universal.tv.remotecontrol.utils.TinyDB
import java.util.concurrent.TimeUnit
import com.connectsdk.discovery.DiscoveryManager
import standin.StandInTv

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
        val type = if (on) ConnectivityManager.TYPE_WIFI else ConnectivityManager.TYPE_MOBILE
        val state = if (on) NetworkInfo.State.CONNECTED else NetworkInfo.State.DISCONNECTED
        shadowOf(manager).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.valueOf(state.name), type, 0, true, state)
        )
        // On the network that is now the active one.
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
    }

    fun launchSplash(): ActivityController<SplashActivity> =
        Robolectric.buildActivity(SplashActivity::class.java).setup()

    /** Runs the main looper (and the app's background work) until the splash starts the next screen. */
    fun awaitMain(splash: SplashActivity, seconds: Int = 30): ActivityController<MainActivity> {
        repeat(seconds * 10) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            val next = startedMain(splash)
            if (next != null) {
                val main = Robolectric.buildActivity(MainActivity::class.java, next).setup()
                ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
                return main
            }
            Thread.sleep(10)
        }
        error("the splash did not go on to the main screen")
    }

    /** The intent that started the main screen, if one did; started intents are kept app-wide, so others (a permission request) are passed over. */
    fun startedMain(activity: Activity): Intent? {
        while (true) {
            val next = shadowOf(activity).nextStartedActivity ?: return null
            if (next.component?.className == MainActivity::class.java.name) return next
        }
    }

    /** A returning user's start, on Wi-Fi, to the main screen. */
    fun startToHome(): MainActivity {
        TinyDB.getInstance(context).putLanguage("en")
        setWifi(true)
        return awaitMain(launchSplash().get()).get()
    }

    /** A person's tap: some time on the screen first (the app ignores taps right after another), then the looper runs. */
    fun tap(view: View) {
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS)
        check(view.performClick()) { "nothing handles a tap on $view" }
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS)
    }

    /** The fragment the main screen's navigation shows. */
    fun currentScreen(main: MainActivity): Fragment =
        main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_container)!!
            .childFragmentManager.primaryNavigationFragment!!

    /** The texts of the text views on screen, in layout order. */
    fun visibleTexts(view: View): List<String> = when {
        !view.isShown || !view.getGlobalVisibleRect(Rect()) -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Runs the looper, background work and the network answering in real time, for up to [seconds] until [done]; else fails with [failure]. */
    fun await(seconds: Int, failure: () -> String, done: () -> Boolean) {
        repeat(seconds * 20) {
            if (done()) return
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
        if (!done()) throw AssertionError(failure())
    }

    /** The stand-in TV on a free SSDP port, with the app's TV search pointed at it. */
    fun standInTv(): StandInTv = StandInTv(0).also {
        System.setProperty(DiscoveryManager.SSDP_ADDRESS_PROPERTY, "127.0.0.1:${it.ssdpPort()}")
    }
}
