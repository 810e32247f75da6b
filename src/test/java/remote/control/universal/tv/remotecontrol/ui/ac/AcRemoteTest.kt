/*
 * Tests the IR AC path from Home, through the brand tile, to AcTestFragment and then AcFragment,
 * with ShadowIrEmitter standing in for ConsumerIrManager. Expected codes are read from the app's
 * own AC.db asset, so each tap is compared with what the database holds for that model and action.
 * send notes how many transmissions there were before a tap and waits for the next one, because
 * the app transmits from a background coroutine. openRemote marks the tutorial as seen, accepts
 * the first remote and waits for the remote screen to finish loading.
 */
package remote.control.universal.tv.remotecontrol.ui.ac

import android.database.sqlite.SQLiteDatabase
import android.view.View
import android.widget.TextView
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import remote.control.universal.tv.remotecontrol.AppStarter
import remote.control.universal.tv.remotecontrol.FreshProcess
import remote.control.universal.tv.remotecontrol.R
import remote.control.universal.tv.remotecontrol.ShadowIrEmitter
import remote.control.universal.tv.remotecontrol.ui.MainActivity
import remote.control.universal.tv.remotecontrol.ui.acTest.AcTestFragment
import remote.control.universal.tv.remotecontrol.utils.TinyDB
import repository.SaveRepository

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowIrEmitter::class])
class AcRemoteTest {
    @get:Rule
    val process = FreshProcess()

    @Before
    fun reset() {
        ShadowIrEmitter.sent.clear()
        ShadowIrEmitter.present = true
    }

    /**
     * Gives each wait 25 seconds, with a failure message naming what never arrived.
     */
    private fun await(what: String, done: () -> Boolean) = AppStarter.await(25, { "no $what" }, done)

    /** The carrier and pattern AC.db holds for a model's action. */
    private fun code(model: String, action: String): Pair<Int, List<Int>> =
        SQLiteDatabase.openDatabase("src/main/assets/databases/AC.db", null, SQLiteDatabase.OPEN_READONLY).use { db ->
            db.rawQuery("SELECT frequency, commands FROM remote WHERE model = ? AND action = ?", arrayOf(model, action)).use {
                // Fails with the model and action when AC.db has no such row.
                check(it.moveToFirst()) { "$model has no $action" }
                // The commands are stored as bracketed text; for example, "[1, 2, 3]" is trimmed
                // and split on ", " into [1, 2, 3].
                it.getInt(0) to it.getString(1).trim('[', ']').split(", ").map(String::toInt)
            }
        }

    /** Taps a key and returns what the IR emitter sent for it. */
    private fun send(main: MainActivity, key: Int): Pair<Int, List<Int>> {
        // n is the number the tap's transmission will have. Waiting for it, and not for any
        // transmission, keeps an earlier one from being returned. If nothing arrives within five
        // seconds, sent[n - 1] throws.
        val n = ShadowIrEmitter.sent.size + 1
        AppStarter.tap(main.findViewById<View>(key))
        return ShadowIrEmitter.awaitSent(n)
    }

    /** Home -> IR AC -> the Samsung tile, to the test screen with its remotes loaded. */
    private fun startTest(): Pair<MainActivity, AcTestFragment> {
        val main = AppStarter.startToHome()
        AppStarter.tap(main.findViewById<View>(R.id.irAcItem))
        AppStarter.tap(main.findViewById<View>(R.id.oneFL))
        val test = AppStarter.currentScreen(main) as AcTestFragment
        // The Samsung remotes load in the background, and currentRemote stays null until they have
        // loaded.
        await("Samsung remotes") { test.currentRemote != null }
        return main to test
    }

    private fun openRemote(): Pair<MainActivity, String> {
        // With the tutorial marked as seen, no overlay covers the keys.
        TinyDB.getInstance(AppStarter.context).putBoolean("AC_TUTORIAL", true)
        val (main, test) = startTest()
        val model = test.currentRemote!!.name
        // Power On tries the current remote, and Yes saves it and opens AcFragment.
        AppStarter.tap(main.findViewById<View>(R.id.powerOnBtn))
        AppStarter.tap(main.findViewById<View>(R.id.yesTV))
        assertTrue(AppStarter.currentScreen(main) is AcFragment)
        // AcFragment loads the model's codes in the background, and sharedHelper is non-null once
        // they are in.
        await("$model loaded") { (AppStarter.currentScreen(main) as AcFragment).sharedHelper != null }
        return main to model
    }

    @Test
    fun testScreenTeachesSendsEachTestAndSavesTheRemoteThatWorks() {
        val (main, test) = startTest()
        val model = test.currentRemote!!.name
        assertEquals(model, main.findViewById<TextView>(R.id.remoteNameTV).text)
        // The tutorial covers the screen on a first visit: a tap shows its second step, another hides it.
        val overlay = main.findViewById<View>(R.id.controlLayout)
        assertTrue(overlay.isShown)
        AppStarter.tap(main.findViewById(R.id.footerView))
        assertTrue(main.findViewById<View>(R.id.tutorialStepTwo).isShown)
        AppStarter.tap(main.findViewById(R.id.footerView))
        assertTrue(!overlay.isShown && TinyDB.getInstance(main).getBoolean("AC_TUTORIAL"))

        // These codes show the trial state: power on, then off. Mode goes to Heat and fan to low.
        // The temperature goes up from 22 to 23, then back down to 22.
        assertEquals(code(model, "PowerOn"), send(main, R.id.powerOnBtn))
        assertEquals(code(model, "PowerOff"), send(main, R.id.powerOffBtn))
        assertEquals(code(model, "Mode_Heat"), send(main, R.id.modeBtn))
        assertEquals(code(model, "FAN_LOW"), send(main, R.id.fanBtn))
        assertEquals(code(model, "T_23"), send(main, R.id.tempUpBtn))
        assertEquals(code(model, "T_22"), send(main, R.id.tempDownBtn))
        // Next, previous, and "it works" saves the remote and opens it.
        AppStarter.tap(main.findViewById(R.id.nextBtn))
        assertTrue(test.currentRemote!!.name != model)
        // Each remote's trial starts as the first did, on the auto fan speed the panel shows.
        assertEquals(code(test.currentRemote!!.name, "FAN_LOW"), send(main, R.id.fanBtn))
        AppStarter.tap(main.findViewById(R.id.previousBtn))
        assertEquals(model, main.findViewById<TextView>(R.id.remoteNameTV).text)
        // Yes on the earlier model saves that model and opens it.
        AppStarter.tap(main.findViewById(R.id.yesTV))
        val remote = AppStarter.currentScreen(main) as AcFragment
        assertEquals(model, remote.requireView().findViewById<TextView>(R.id.titleTV).text)
        val saved = GlobalContext.get().get<SaveRepository>()
        // The save happens in the background, and exactly one row must carry the model's name.
        await("saved $model") { runBlocking { saved.countByName(model) } == 1 }
    }

    @Test
    fun refusingEveryRemoteShowsTheNoRemoteDialogAndNoEmitterAnError() {
        TinyDB.getInstance(AppStarter.context).putBoolean("AC_TUTORIAL", true)
        val (main, _) = startTest()
        // With the emitter gone, Power On shows the no-IR dialog and sends nothing.
        ShadowIrEmitter.present = false
        AppStarter.tap(main.findViewById(R.id.powerOnBtn))
        assertTrue(AppStarter.visibleTexts(ShadowDialog.getLatestDialog().window!!.decorView)
            .contains(main.getString(R.string.your_device_does_not_have_ir_sensor)))
        ShadowDialog.getLatestDialog().dismiss()
        assertEquals(0, ShadowIrEmitter.sent.size)

        // After two No answers, the dialog offering more remotes shows.
        AppStarter.tap(main.findViewById(R.id.noTV))
        AppStarter.tap(main.findViewById(R.id.noTV))
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing && dialog.findViewById<View>(R.id.moreRemotesTV) != null)
        // More remotes: back to the brand list.
        AppStarter.tap(dialog.findViewById(R.id.moreRemotesTV))
        assertTrue(AppStarter.currentScreen(main) is remote.control.universal.tv.remotecontrol.ui.brandList.BrandListFragment)
    }

    @Test
    fun eachRemoteKeySendsTheCodeOfTheNewState() {
        val (main, model) = openRemote()
        assertEquals(code(model, "PowerOn"), send(main, R.id.powerOnBtn))
        assertEquals(code(model, "PowerOff"), send(main, R.id.powerOffBtn))
        assertEquals(code(model, "T_23"), send(main, R.id.tempUpBtn))
        assertEquals(code(model, "T_22"), send(main, R.id.tempDownBtn))
        assertEquals(code(model, "Mode_Heat"), send(main, R.id.modeBtn))
        assertEquals(code(model, "FAN_LOW"), send(main, R.id.fanBtn))
    }

    @Test
    fun temperatureStopsAtItsBoundsAndFanAndModeCycle() {
        val (main, model) = openRemote()
        val temperature = main.findViewById<TextView>(R.id.tempTV)
        // Starting from 22, eight taps reach 30, and the ninth stays at 30. Fifteen taps down
        // reach 16 after the fourteenth.
        repeat(9) { send(main, R.id.tempUpBtn) }
        assertEquals("30", temperature.text)
        assertEquals(code(model, "T_30"), ShadowIrEmitter.sent.last())
        repeat(15) { send(main, R.id.tempDownBtn) }
        assertEquals("16", temperature.text)
        assertEquals(code(model, "T_16"), ShadowIrEmitter.sent.last())
        // Fan cycles low, medium, high, auto and back to low. Mode alternates between Heat and
        // Cool.
        for (speed in listOf("FAN_LOW", "FAN_MED", "FAN_HIGH", "FAN_AUTO", "FAN_LOW"))
            assertEquals(code(model, speed), send(main, R.id.fanBtn))
        for (mode in listOf("Mode_Heat", "Mode_Cool", "Mode_Heat"))
            assertEquals(code(model, mode), send(main, R.id.modeBtn))
    }
}
