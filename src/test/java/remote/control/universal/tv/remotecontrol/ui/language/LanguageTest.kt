/*
 * Follows a first run: Get Started on the splash, the language screen, a chosen language, then
 * Home in that locale. It then changes the language from Settings and checks that a later start
 * skips the screen. choose taps a language row and Done. Done finishes the main activity and
 * starts it again; the test builds the new activity from that intent itself.
 */
package remote.control.universal.tv.remotecontrol.ui.language

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import remote.control.universal.tv.remotecontrol.AppStarter
import remote.control.universal.tv.remotecontrol.FreshProcess
import remote.control.universal.tv.remotecontrol.R
import remote.control.universal.tv.remotecontrol.ui.MainActivity
import remote.control.universal.tv.remotecontrol.utils.TinyDB
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class LanguageTest {
    @get:Rule
    val process = FreshProcess()

    /**
     * The Home tile labels expected after each restart.
     */
    private val homeTiles = listOf("Smart TV", "IR TV", "IR AC", "Roku")

    /** Taps the row of [language], then Done; returns the main screen the app restarts into. */
    private fun choose(main: MainActivity, language: String): MainActivity {
        val rows = main.findViewById<RecyclerView>(R.id.recyclerView)
        // first throws if no laid-out row has that title.
        val row = (0 until rows.childCount).map { rows.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.languageTitleTV).text == language }
        AppStarter.tap(row)
        AppStarter.tap(main.findViewById(R.id.tickRL))
        // Done finishes this activity and starts MainActivity again, and the intent is used to
        // build the restarted screen.
        val restart = AppStarter.startedMain(main)
        assertTrue(main.isFinishing)
        val next = Robolectric.buildActivity(MainActivity::class.java, restart).setup().get()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        return next
    }

    @Test
    fun theChosenLanguageIsSavedAppliedAndAskedOnlyOnce() {
        AppStarter.setWifi(true)
        val splash = AppStarter.launchSplash().get()
        // Get Started shows on a first run; tapping it lets the splash go on.
        AppStarter.tap(splash.findViewById(R.id.getStartedTV))
        var main = AppStarter.awaitMain(splash).get()
        assertTrue(AppStarter.visibleTexts(main.findViewById(android.R.id.content)).contains("Select Language"))

        main = choose(main, "Español")
        // The choice is both saved in TinyDB and applied to the resources' locale.
        assertEquals("es", TinyDB.getInstance(main).language)
        assertEquals("es", main.resources.configuration.locales[0].language)
        assertTrue(AppStarter.visibleTexts(main.findViewById(android.R.id.content)).containsAll(homeTiles))

        // Settings opens the same screen to change it again.
        AppStarter.tap(main.findViewById<View>(R.id.setting_tab))
        // The language entry in Settings opens the same selection screen.
        AppStarter.tap(main.findViewById<View>(R.id.languageLL))
        main = choose(main, "Français")
        assertEquals("fr", main.resources.configuration.locales[0].language)

        // The next start goes straight to the main screen.
        val again = AppStarter.awaitMain(AppStarter.launchSplash().get()).get()
        val texts = AppStarter.visibleTexts(again.findViewById(android.R.id.content))
        assertTrue(texts.containsAll(homeTiles))
        // With a language saved, the selection screen is not shown again.
        assertFalse(texts.contains("Select Language"))
    }
}
