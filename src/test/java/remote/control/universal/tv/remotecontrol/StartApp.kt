package remote.control.universal.tv.remotecontrol

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.connectsdk.discovery.DiscoveryManager
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import remote.control.universal.tv.remotecontrol.databinding.ActivitySplashBinding
import remote.control.universal.tv.remotecontrol.ui.MainActivity
import java.util.concurrent.TimeUnit

/**
 * The app's start in its host, Robolectric: `mvn test -Dtest=StartApp` (not part of the plain test
 * run). Starts the launcher activity on a device with Wi-Fi, taps Get Started on a first run, lets
 * the splash finish, confirms the language on a first run and prints what each screen shows.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @get:Rule
    val process = FreshProcess()

    @Test
    fun start() {
        AppStarter.setWifi(true)
        val splash = AppStarter.launchSplash().get()
        val splashRoot = splash.findViewById<View>(android.R.id.content)
        println("Splash shows: ${AppStarter.visibleTexts(splashRoot)}")
        val getStarted = ActivitySplashBinding.bind((splashRoot as android.view.ViewGroup).getChildAt(0)).getStartedTV
        if (getStarted.visibility == View.VISIBLE) {
            println("First run: tapping ${getStarted.text}")
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS) // a person reads the screen first
            getStarted.performClick()
            ShadowLooper.idleMainLooper()
        }
        var main = AppStarter.awaitMain(splash).get()
        println("Main screen shows: ${AppStarter.visibleTexts(main.findViewById(android.R.id.content))}")
        val done = main.findViewById<View>(R.id.tickRL)
        if (done?.isShown == true) {
            println("Language screen: tapping Done")
            AppStarter.tap(done)
            main = Robolectric.buildActivity(MainActivity::class.java, AppStarter.startedMain(main)).setup().get()
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
            println("Main screen shows: ${AppStarter.visibleTexts(main.findViewById(android.R.id.content))}")
        }
        // With the search pointed at this machine (pom.xml; README: the stand-in TV), Roku then Smart TV look for TVs.
        if (System.getProperty(DiscoveryManager.SSDP_ADDRESS_PROPERTY) == null) return
        AppStarter.tap(main.findViewById(R.id.rokuItem))
        printSearch(main)
        main.onBackPressedDispatcher.onBackPressed()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        AppStarter.tap(main.findViewById(R.id.smartTvItem))
        main.findViewById<EditText>(R.id.searchET).setText("Samsung")
        ShadowLooper.idleMainLooper()
        AppStarter.tap(main.findViewById<RecyclerView>(R.id.searchRemoteRV).getChildAt(0))
        printSearch(main)
        // The Samsung's remote: it connects, then Volume + goes to the TV (the stand-in TV prints it).
        val list = main.findViewById<RecyclerView>(R.id.listView)
        val samsung = (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { AppStarter.visibleTexts(it) == listOf("Samsung TV") } ?: return
        AppStarter.tap(samsung)
        repeat(50) { Thread.sleep(20); ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS) }
        println("Smart TV remote shows: ${AppStarter.visibleTexts(main.findViewById(android.R.id.content))}")
        AppStarter.tap(main.findViewById(R.id.volumeUpBtn))
        Thread.sleep(500)
    }

    /** Lets the search run for ten seconds, answers arriving in real time, then prints the screen. */
    private fun printSearch(main: MainActivity) {
        repeat(50) { Thread.sleep(20); ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS) }
        println("Search screen shows: ${AppStarter.visibleTexts(main.findViewById(android.R.id.content))}")
    }
}
