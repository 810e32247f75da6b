/*
 * Robolectric tests of the Settings rows and the rate-us prompt, each starting from Home in a
 * fresh process. settingsRow taps the Settings tab and then a row. rate shows the dialog, touches
 * a star and returns the intent that the dialog's button started. The tests cover dark mode
 * surviving a relaunch through the splash, the vibration switch, the three instruction lists, how
 * often the rate prompt comes and where each rating sends the user.
 */
package remote.control.universal.tv.remotecontrol.ui.settings

import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowVibrator
import remote.control.universal.tv.remotecontrol.AppStarter
import remote.control.universal.tv.remotecontrol.FreshProcess
import remote.control.universal.tv.remotecontrol.R
import remote.control.universal.tv.remotecontrol.ui.MainActivity
import remote.control.universal.tv.remotecontrol.ui.instructions.InstructionsFragment
import remote.control.universal.tv.remotecontrol.utils.MON_SELECT_DEVICES_BACK_INTER
import remote.control.universal.tv.remotecontrol.utils.vibrateOnButton
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    @get:Rule
    val process = FreshProcess()

    /**
     * The tab is tapped every time, since the previous row may have navigated away from Settings.
     */
    private fun settingsRow(main: MainActivity, row: Int) {
        AppStarter.tap(main.findViewById(R.id.setting_tab))
        AppStarter.tap(main.findViewById(row))
    }

    @Test
    fun darkModeIsSavedAndStaysAfterARestart() {
        val main = AppStarter.startToHome()
        // Turning dark mode on finishes this main and starts a new one.
        settingsRow(main, R.id.darkModeLL)
        assertTrue(main.isFinishing)
        assertTrue(AppStarter.startedMain(main) != null)

        // A relaunch from the splash, so both the night mode and the switch state must come from
        // what was saved.
        val again = AppStarter.awaitMain(AppStarter.launchSplash().get()).get()
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        AppStarter.tap(again.findViewById(R.id.setting_tab))
        assertTrue(again.findViewById<androidx.appcompat.widget.SwitchCompat>(R.id.darkModeSwitch).isChecked)
    }

    @Test
    fun vibrationBuzzesWhenTurnedOnAndOnlyWhileOn() {
        val main = AppStarter.startToHome()
        settingsRow(main, R.id.vibrationLL)
        // Polls up to 100 times, 20 ms apart in real time, until a vibration is recorded, then
        // expects it to last 50 ms.
        repeat(100) { if (ShadowVibrator().milliseconds == 0L) Thread.sleep(20) }
        assertEquals(50L, ShadowVibrator().milliseconds)

        // Cleared so that the reading below shows only what happens after vibration is turned off.
        ShadowVibrator.reset()
        AppStarter.tap(main.findViewById(R.id.vibrationLL))
        // With vibration off, the button helper must not vibrate.
        main.vibrateOnButton()
        assertEquals(0L, ShadowVibrator().milliseconds)
    }

    @Test
    fun eachInstructionsRowOpensItsList() {
        val main = AppStarter.startToHome()
        // Each row's expected screen title and list size: 5, 4 and 3 items.
        for ((row, title, size) in listOf(
            Triple(R.id.smartTvLL, "Smart TV instructions", 5),
            Triple(R.id.irTvLL, "IR TV instructions", 4),
            Triple(R.id.acLL, "IR AC instructions", 3)
        )) {
            settingsRow(main, row)
            val screen = AppStarter.currentScreen(main)
            assertTrue(screen is InstructionsFragment)
            assertTrue(AppStarter.visibleTexts(screen.requireView()).contains(title))
            assertEquals(size, screen.requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount)
            // Back to Settings, where the next settingsRow taps the tab again.
            AppStarter.tap(screen.requireView().findViewById(R.id.backButtonIcon))
        }
    }

    /** Shows the rate-us dialog's stars to a touch on the [stars]th and taps its button; returns the intent it starts. */
    private fun rate(main: MainActivity, stars: Int): Intent {
        // Two seconds of looper time, so a dialog shown after a delay is up.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        val bar = dialog.findViewById<View>(R.id.ratingBar)
        val now = SystemClock.uptimeMillis()
        // x is the middle of the chosen star on a five-star bar: a width of 500 with 3 stars gives
        // 500 × 2.5 / 5 = 250.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, bar.width * (stars - 0.5f) / 5, 1f, 0))
        AppStarter.tap(dialog.findViewById(R.id.rateUsBtn))
        assertFalse(dialog.isShowing)
        return shadowOf(main).nextStartedActivity
    }

    @Test
    fun rateUsSendsLowStarsToMailAndFiveToTheStoreAndComesEveryNthRemoteUntilRated() {
        // With this default the prompt comes on every third call to handleRemoteAddCount.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf(MON_SELECT_DEVICES_BACK_INTER to 3))
        val main = AppStarter.startToHome()
        val before = ShadowDialog.getShownDialogs().size
        main.handleRemoteAddCount()
        main.handleRemoteAddCount()
        assertEquals(before, ShadowDialog.getShownDialogs().size)
        main.handleRemoteAddCount()
        // Three stars: the button starts a SENDTO intent, which is mail.
        assertEquals(Intent.ACTION_SENDTO, rate(main, 3).action)

        settingsRow(main, R.id.rateLL)
        // Five stars: the button opens a market: URI, which is the store.
        assertEquals("market", rate(main, 5).data!!.scheme)

        val rated = ShadowDialog.getShownDialogs().size
        // Once the app has been rated, three more calls bring no dialog.
        repeat(3) { main.handleRemoteAddCount() }
        assertEquals(rated, ShadowDialog.getShownDialogs().size)
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf(MON_SELECT_DEVICES_BACK_INTER to 0))
    }
}
