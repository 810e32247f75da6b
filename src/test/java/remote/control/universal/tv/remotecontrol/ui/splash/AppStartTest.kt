/*
 * Drives the app from its splash screen and checks where each start ends: with a saved language it
 * reaches the main screen and its home tiles whether Wi-Fi is on or off, and with none it stays on
 * Get Started. The tests also check the main screen's reactions: back opens an exit prompt, and
 * Wi-Fi state broadcasts show and hide a no-internet dialog. Each check idles the main looper
 * first, so posted work has run.
 */
package remote.control.universal.tv.remotecontrol.ui.splash

import android.content.Intent
import android.net.wifi.WifiManager
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import remote.control.universal.tv.remotecontrol.AppStarter
import remote.control.universal.tv.remotecontrol.FreshProcess
import remote.control.universal.tv.remotecontrol.R
import remote.control.universal.tv.remotecontrol.utils.TinyDB
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    /**
     * JUnit finds rules through public fields or getters, so the annotation targets the Kotlin
     * property's getter.
     */
    @get:Rule
    val process = FreshProcess()

    private val homeTiles = listOf("Smart TV", "IR TV", "IR AC", "Roku")

    @Test
    fun startReachesTheMainScreenWithTheHomeTiles() {
        // With a saved language the splash goes on to the main screen, while
        // firstStartWaitsOnGetStarted saves none and stops on Get Started; English also makes the
        // asserted texts match.
        TinyDB.getInstance(AppStarter.context).putLanguage("en")
        AppStarter.setWifi(true)
        val main = AppStarter.awaitMain(AppStarter.launchSplash().get()).get()

        val texts = AppStarter.visibleTexts(main.findViewById(android.R.id.content))
        // The seen texts are the failure message, so a miss shows what the screen did hold.
        assertTrue(texts.toString(), texts.containsAll(homeTiles + listOf("Home", "My Devices", "Settings")))

        // Back on the main screen asks before leaving.
        main.onBackPressedDispatcher.onBackPressed()
        ShadowLooper.idleMainLooper()
        val exit = ShadowDialog.getLatestDialog()
        assertTrue(exit.isShowing)
        assertTrue(AppStarter.visibleTexts(exit.window!!.decorView).contains("Do you want to exit?"))
    }

    @Test
    fun firstStartWaitsOnGetStarted() {
        AppStarter.setWifi(true)
        val splash = AppStarter.launchSplash().get()
        // Advances the clock 15 seconds so any splash timer has fired; the screen staying put is
        // then not an effect of checking too soon.
        ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS)

        assertEquals(View.VISIBLE, splash.findViewById<View>(R.id.getStartedTV).visibility)
        assertEquals(View.VISIBLE, splash.findViewById<View>(R.id.privacyPolicyTV).visibility)
        assertNull(shadowOf(splash).nextStartedActivity)
    }

    @Test
    fun offlineStartStillReachesTheMainScreen() {
        TinyDB.getInstance(AppStarter.context).putLanguage("en")
        AppStarter.setWifi(false)
        val main = AppStarter.awaitMain(AppStarter.launchSplash().get()).get()

        assertTrue(AppStarter.visibleTexts(main.findViewById(android.R.id.content)).containsAll(homeTiles))

        // Wi-Fi going off shows the no-internet dialog; coming back hides it.
        AppStarter.context.sendBroadcast(Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
            .putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED))
        ShadowLooper.idleMainLooper()
        val noInternet = ShadowDialog.getLatestDialog()
        assertTrue(AppStarter.visibleTexts(noInternet.window!!.decorView).contains("No internet"))
        // Wi-Fi is switched on before the enabled broadcast so the state the app can read agrees
        // with it.
        AppStarter.setWifi(true)
        AppStarter.context.sendBroadcast(Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
            .putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_ENABLED))
        ShadowLooper.idleMainLooper()
        // The same dialog instance is checked, so it must be dismissed rather than replaced.
        assertFalse(noInternet.isShowing)
    }
}
