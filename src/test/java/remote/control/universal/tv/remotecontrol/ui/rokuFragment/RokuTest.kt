package remote.control.universal.tv.remotecontrol.ui.rokuFragment

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.roku.tasks.parseAppsXml
import model.AppInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import remote.control.universal.tv.remotecontrol.AppStarter
import remote.control.universal.tv.remotecontrol.AppStarter.tap
import remote.control.universal.tv.remotecontrol.FreshProcess
import remote.control.universal.tv.remotecontrol.R
import remote.control.universal.tv.remotecontrol.data.room.SavedDeviceDao
import remote.control.universal.tv.remotecontrol.ui.MainActivity
import remote.control.universal.tv.remotecontrol.ui.container.ContainerFragment
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class RokuTest {
    @get:Rule
    val process = FreshProcess()

    private val tv = AppStarter.standInTv()

    @After
    fun stopTv() = tv.close()

    /** Runs the looper (and lets the network answer) until the condition holds. */
    private fun await(what: () -> Any?, expected: Any?) =
        AppStarter.await(8, { "expected $expected, was ${what()}" }) { what() == expected }

    /**
     * Keeps only the "roku POST" lines, each cut to its last path segment; "roku POST /launch/837"
     * would give "837".
     */
    private fun sent() = tv.record().filter { it.startsWith("roku POST") }.map { it.substringAfterLast('/') }

    /** Home -> Roku -> the stand-in's Roku, found by the search: its remote, once it has the channels. */
    private fun openRoku(): Pair<RokuFragment, View> {
        val main = AppStarter.startToHome()
        tap(main.findViewById(R.id.rokuItem))
        val list = main.findViewById<RecyclerView>(R.id.listView)
        await({ list.visibility == View.VISIBLE && list.adapter?.itemCount == 1 }, true)
        // Lets pending layout and posted work run before the first row is read.
        ShadowLooper.idleMainLooper()
        tap(list.getChildAt(0))
        val roku = AppStarter.currentScreen(main) as RokuFragment
        await({ roku.pendingDevice?.itemCount }, 3)
        return roku to roku.requireView()
    }

    @Test
    fun everyKeyAndTheTouchpadReachTheRokuAsKeypressesAndBackLeaves() {
        val (roku, view) = openRoku()
        assertEquals("Living Room Roku", view.findViewById<TextView>(R.id.listener).text)
        val keys = mapOf(R.id.rightView to "Info", R.id.overlayView to "Select", R.id.tipView to "Up",
            R.id.leftView to "Right", R.id.searchButton to "Left", R.id.divider to "Down", R.id.emptyView to "VolumeMute",
            R.id.extraView to "VolumeUp", R.id.noteView to "VolumeDown", R.id.bottomView to "Rev", R.id.dividerTop to "Play",
            R.id.closeButton to "Fwd", R.id.dividerBottom to "Power", R.id.headerView to "Back", R.id.doneButton to "Home",
            R.id.backButton to "InstantReplay")
        // Map order is insertion order. Each tap waits until the newest POST is its own key, so a
        // key that sent nothing, or sent another key, fails with await's message.
        keys.forEach { (id, key) ->
            tap(view.findViewById(id))
            await({ sent().lastOrNull() }, key)
        }

        // The touchpad: a swipe to the left, then a tap.
        tap(view.findViewById(R.id.helpText))
        val pad = view.findViewById<View>(R.id.hintView)
        assertEquals(View.VISIBLE, pad.visibility)
        // Touch events at y = 100 and the given x, with downTime 0 and eventTime now.
        fun touch(action: Int, x: Float) =
            pad.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, 100f, 0))
        // x goes from 200 to 120, an 80-pixel move to the left, which the pad sends as Left.
        touch(MotionEvent.ACTION_DOWN, 200f); touch(MotionEvent.ACTION_MOVE, 120f); touch(MotionEvent.ACTION_UP, 120f)
        await({ sent().lastOrNull() }, "Left")
        // Keeps the tap apart from the swipe in looper time.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS)
        // Down and up at the same x with no move, which the pad sends as Select.
        touch(MotionEvent.ACTION_DOWN, 200f); touch(MotionEvent.ACTION_UP, 200f)
        // 16 keys plus the swipe and the tap make 18 POSTs in all.
        await({ sent().size }, keys.size + 2)
        assertEquals("Select", sent().last())

        // secondary is the screen's back control and leads to the ContainerFragment.
        tap(view.findViewById(R.id.secondary))
        assertTrue(AppStarter.currentScreen(roku.requireActivity() as MainActivity) is ContainerFragment)
    }

    @Test
    fun channelListShowsTheRokusChannelsAndAClickLaunchesOneByItsId() {
        val (_, view) = openRoku()
        // titleText swaps the remote's key area (scrollView) for the channel list.
        tap(view.findViewById(R.id.titleText))
        val list = view.findViewById<RecyclerView>(R.id.recyclerView)
        assertEquals(View.VISIBLE, list.visibility)
        assertEquals(View.GONE, view.findViewById<View>(R.id.scrollView).visibility)
        assertEquals(listOf("Netflix", "YouTube", "Hulu"), (0 until list.childCount).flatMap { AppStarter.visibleTexts(list.getChildAt(it)) })
        tap(list.getChildAt(1))
        await({ tv.record().lastOrNull() }, "roku POST /launch/837")
    }

    @Test
    fun theKeyboardSheetTypesEachCharacterAndDeletes() {
        val (_, view) = openRoku()
        // cancelButton opens the keyboard sheet.
        tap(view.findViewById(R.id.cancelButton))
        val sheet = ShadowDialog.getLatestDialog()
        assertTrue(sheet.isShowing)
        val field = sheet.findViewById<EditText>(R.id.textInputEditText)
        // Each change to the field sends one request: an added character goes as Lit_ plus the
        // URL-encoded character (a space is %20), and a removed one goes as Backspace.
        field.append("h"); field.append(" ")
        field.text.delete(1, 2)
        // Deleting the only character left still sends a Backspace.
        field.text.clear()
        await({ sent().size }, 4)
        assertEquals(listOf("Backspace", "Backspace", "Lit_%20", "Lit_h"), sent().sorted())
        tap(sheet.findViewById(R.id.okTV))
        assertFalse(sheet.isShowing)
    }

    @Test
    fun theRokuIsSavedAsARokuDeviceAndWithoutWifiNoKeyIsSent() {
        val (_, view) = openRoku()
        // observeForever makes the LiveData active so Room fills its value; the observer itself
        // does nothing.
        val devices = GlobalContext.get().get<SavedDeviceDao>().getAll().also { it.observeForever {} }
        await({ devices.value?.map { it.type to it.name } }, listOf("ROKU" to "Living Room Roku"))

        // Wi-Fi off, the Home key, then 300 ms of real time for any request to arrive. None may
        // arrive, and none was sent before either, since the list must stay empty.
        AppStarter.setWifi(false)
        tap(view.findViewById(R.id.doneButton))
        Thread.sleep(300)
        assertEquals(emptyList<String>(), sent())
    }

    @Test
    fun theAppsXmlGivesEachChannelsIdAndNameOrNothingWhenAnAppHasNoIdOrTheXmlIsBroken() {
        // parseAppsXml reports by calling the lambda, and each call adds its argument to got.
        val got = ArrayList<Any?>()
        fun parse(xml: String?) = parseAppsXml(xml, ArrayList(), { got.add(it) })
        // An app with no type attribute and an id that is not a number still counts, and the
        // newline between the apps is ignored.
        parse("<apps><app id=\"12\" type=\"appl\">Netflix</app>\n<app id=\"tvinput.hdmi1\">HDMI 1</app></apps>")
        assertEquals(listOf(listOf(AppInfo("12", "Netflix"), AppInfo("tvinput.hdmi1", "HDMI 1"))), got)
        // An app missing its id, unclosed XML and null input each end without a call, so got keeps
        // only the first result.
        parse("<apps><app id=\"12\">Netflix</app><app>YouTube</app></apps>")
        parse("<apps><app id=\"12\">Netflix</apps>")
        parse(null)
        assertEquals(1, got.size)
    }
}
