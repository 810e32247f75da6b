package remote.control.universal.tv.remotecontrol.ui.splash

import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import remote.control.universal.tv.remotecontrol.AppStarter
import remote.control.universal.tv.remotecontrol.FreshProcess
import remote.control.universal.tv.remotecontrol.R
import remote.control.universal.tv.remotecontrol.utils.TinyDB
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @get:Rule
    val process = FreshProcess()

    private val homeTiles = listOf("Smart TV", "IR TV", "IR AC", "Roku")

    @Test
    fun startReachesTheMainScreenWithTheHomeTiles() {
        TinyDB.getInstance(AppStarter.context).putLanguage("en")
        AppStarter.setWifi(true)
        val main = AppStarter.awaitMain(AppStarter.launchSplash().get()).get()

        val texts = AppStarter.visibleTexts(main.findViewById(android.R.id.content))
        assertTrue(texts.toString(), texts.containsAll(homeTiles + listOf("Home", "My Devices", "Settings")))
    }

    @Test
    fun firstStartWaitsOnGetStarted() {
        AppStarter.setWifi(true)
        val splash = AppStarter.launchSplash().get()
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
    }
}
