/*
 * Walks the IR TV flows end to end, with IR output captured by ShadowIrEmitter: finding a brand by
 * search, stepping through its remotes on the test screen, saving the one that worked, the
 * missing-emitter and no-remote dialogs, and every key of a saved remote. Sent frames are checked
 * as (carrier, pattern) pairs. Database-backed values are polled with await because the app loads
 * them in the background. ShadowIrEmitter's sent list and present flag are static, so reset
 * restores them before each test.
 */
package remote.control.universal.tv.remotecontrol.ui.tvTest

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import remote.control.universal.tv.remotecontrol.AppStarter
import remote.control.universal.tv.remotecontrol.AppStarter.tap
import remote.control.universal.tv.remotecontrol.FreshProcess
import remote.control.universal.tv.remotecontrol.R
import remote.control.universal.tv.remotecontrol.ShadowIrEmitter
import remote.control.universal.tv.remotecontrol.data.room.SavedDeviceDao
import remote.control.universal.tv.remotecontrol.ui.MainActivity
import remote.control.universal.tv.remotecontrol.ui.brandList.BrandListFragment
import remote.control.universal.tv.remotecontrol.ui.container.ContainerFragment
import remote.control.universal.tv.remotecontrol.ui.tv.TvFragment

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowIrEmitter::class])
class IrTvTest {
    @get:Rule
    val process = FreshProcess()

    /**
     * Without clearing, sends from an earlier test would shift the counts that awaitSent(n) and
     * sent.size rely on; only the no-emitter test turns present off.
     */
    @Before
    fun reset() {
        ShadowIrEmitter.sent.clear()
        ShadowIrEmitter.present = true
    }

    /** Runs the looper until the condition holds: the app reads its database in the background. */
    private fun await(what: () -> Any?, expected: Any?) =
        AppStarter.await(5, { "expected $expected, was ${what()}" }) { what() == expected }

    /** Home -> IR TV -> the brand, found by search: its test screen with its first remote. */
    private fun openTest(main: MainActivity, brand: String): View {
        tap(main.findViewById(R.id.irTvItem))
        // Typing the brand filters the search list; idling lets the filtered rows bind before the
        // first one is tapped.
        main.findViewById<EditText>(R.id.searchET).setText(brand)
        ShadowLooper.idleMainLooper()
        tap(main.findViewById<RecyclerView>(R.id.searchRemoteRV).getChildAt(0))
        val view = AppStarter.currentScreen(main).requireView()
        // Both brands used here have two remotes, so a loaded test screen reads 1/2.
        await({ view.findViewById<TextView>(R.id.remoteNumberTV).text.toString() }, "1/2")
        return view
    }

    @Test
    fun testScreenStepsThroughTheBrandsRemotesAndSavesTheOneThatWorks() {
        val main = AppStarter.startToHome()
        val view = openTest(main, "Sony")
        // Starts the test, picks mute as the key to try, then sends it for the current remote.
        tap(view.findViewById(R.id.startTestingTV))
        tap(view.findViewById(R.id.muteTestTV))
        tap(view.findViewById(R.id.testBtn))
        // The brand's first remote in the screen's order is Sony_2: its mute is SIRC command 20 for
        // device 2, at 40 kHz (24 µs a carrier count)
        val mute = listOf(0x60, 0x18, 0x18, 0x18, 0x18, 0x18, 0x30, 0x18, 0x18, 0x18, 0x30, 0x18, 0x18, 0x18,
            0x18, 0x18, 0x18, 0x18, 0x30, 0x18, 0x18, 0x18, 0x18, 0x18, 0x18, 0x42A).map { it * 24 }
        assertEquals(40244 to mute, ShadowIrEmitter.awaitSent())
        // After a send the screen asks whether the key worked.
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.checkWorkGroup).visibility)

        val counter = view.findViewById<TextView>(R.id.remoteNumberTV)
        tap(view.findViewById(R.id.rightArrow))
        assertEquals("2/2", counter.text.toString())
        tap(view.findViewById(R.id.testBtn))
        // awaitSent(2) waits for the second send; a different pattern shows the arrow switched the
        // remote used.
        assertNotEquals(mute, ShadowIrEmitter.awaitSent(2).second)
        tap(view.findViewById(R.id.leftArrow))
        assertEquals("1/2", counter.text.toString())

        // Answering yes opens the remote that was on screen, Sony_2, and saves it as a device.
        tap(view.findViewById(R.id.yesTV))
        val remote = AppStarter.currentScreen(main) as TvFragment
        assertEquals("Sony_2", remote.requireView().findViewById<TextView>(R.id.titleTV).text)
        val dao = GlobalContext.get().get<SavedDeviceDao>()
        // The save runs in the background, so the count is polled; it is read on another thread,
        // off the main looper the test drives.
        await({ java.util.concurrent.Executors.newSingleThreadExecutor().submit<Int> { dao.countByName("Sony_2") }.get() }, 1)
        // Back from the saved remote goes to the main screen.
        main.onBackPressedDispatcher.onBackPressed()
        ShadowLooper.idleMainLooper()
        assertTrue(AppStarter.currentScreen(main) is ContainerFragment)
    }

    @Test
    fun noEmitterShowsTheErrorAndRefusingTheLastRemoteShowsTheNoRemoteDialog() {
        ShadowIrEmitter.present = false
        val main = AppStarter.startToHome()
        val view = openTest(main, "LG_TV")
        tap(view.findViewById(R.id.startTestingTV))
        tap(view.findViewById(R.id.powerTestTV))
        tap(view.findViewById(R.id.testBtn))
        val error = ShadowDialog.getLatestDialog()
        assertEquals("Your device does not have an IR blaster.", error.findViewById<TextView>(R.id.textView3).text)
        // Closing the error moves on to the next remote; refusing that last one ends the test.
        tap(error.findViewById(R.id.okTV))
        assertEquals("2/2", view.findViewById<TextView>(R.id.remoteNumberTV).text.toString())
        tap(view.findViewById(R.id.rightArrow))
        val none = ShadowDialog.getLatestDialog()
        assertTrue(none.isShowing)
        assertEquals("No remote worked?", none.findViewById<TextView>(R.id.textView2).text)
        tap(none.findViewById(R.id.moreRemotesTV))
        assertTrue(AppStarter.currentScreen(main) is BrandListFragment)
        // Neither the failed try nor the dialogs reached the emitter while it was absent.
        assertEquals(0, ShadowIrEmitter.sent.size)
    }

    @Test
    fun everyRemoteKeySendsItsOwnCodeAndTheNumberKeySwapsInTheDigits() {
        val main = AppStarter.startToHome()
        // As My Devices opens a saved IR TV
        Navigation.findNavController(main, R.id.nav_host_fragment_container)
            .navigate(R.id.tvFragment, bundleOf("name" to "LG_TV_1", "model" to "LG_TV_1"))
        ShadowLooper.idleMainLooper()
        val remote = AppStarter.currentScreen(main) as TvFragment
        // The saved device is loaded in the background; keys are tapped only after its name
        // arrives.
        await({ remote.device?.name }, "LG_TV_1")
        val view = remote.requireView()
        // Index 15 is numericBtn: it swaps panels instead of sending, and the ten digit keys after
        // it are on the swapped-in panel.
        val keys = listOf(R.id.powerBtn, R.id.hdmiBtn, R.id.indexBtn, R.id.muteBtn, R.id.volumeUpBtn, R.id.upBtn,
            R.id.channelUpBtn, R.id.leftBtn, R.id.okBtn, R.id.rightBtn, R.id.volumeDownBtn, R.id.downBtn,
            R.id.channelDownBtn, R.id.menuBtn, R.id.chListBtn, R.id.numericBtn, R.id.numZeroBtn, R.id.numOneBtn,
            R.id.numTwoBtn, R.id.numThreeBtn, R.id.numFourBtn, R.id.numFiveBtn, R.id.numSixBtn, R.id.numSevenBtn,
            R.id.numEightBtn, R.id.numNineBtn)
        keys.forEachIndexed { i, key ->
            tap(view.findViewById(key))
            // Before the number key, key i is send i + 1; after it the sends trail by one, so
            // numZeroBtn at i = 16 is send 16.
            if (i != 15) ShadowIrEmitter.awaitSent(if (i < 15) i + 1 else i) // the number key sends nothing
        }
        // The digit taps leave the secondary panel up, as the number key left it.
        assertEquals(View.INVISIBLE, view.findViewById<View>(R.id.mainPanel).visibility)
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.secondaryPanel).visibility)
        // NEC frames at 38 kHz: bits 16-23 are the key's command, a long space (1690 µs) a 1
        val commands = ShadowIrEmitter.sent.map { (carrier, pattern) ->
            assertEquals(38028, carrier)
            (0 until 8).sumOf { if (pattern[3 + 2 * (16 + it)] > 1000) 1 shl it else 0 }
        }
        // Pattern slots 0 and 1 are the leader, and bit n's space sits at 3 + 2n, so the loop
        // above reads bits 16 to 23 low bit first, e.g. bit 16 from pattern[35]. Twenty-five
        // sends: fifteen main-panel keys, then the ten digits.
        assertEquals(listOf(0x08, 0x0B, 0xAA, 0x09, 0x02, 0x40, 0x00, 0x07, 0x44, 0x06, 0x03, 0x41, 0x01, 0x43, 0x53)
            + (0x10..0x19), commands)
        // A second tap on the number key swaps the panels back.
        tap(view.findViewById(R.id.numericBtn))
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.mainPanel).visibility)
        assertEquals(View.GONE, view.findViewById<View>(R.id.secondaryPanel).visibility)
    }
}
