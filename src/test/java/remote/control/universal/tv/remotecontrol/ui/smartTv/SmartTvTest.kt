package remote.control.universal.tv.remotecontrol.ui.smartTv

import android.app.AlertDialog
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.os.bundleOf
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import com.connectsdk.device.ConnectableDevice
import kotlinx.coroutines.runBlocking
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
import org.robolectric.shadows.ShadowToast
import remote.control.universal.tv.remotecontrol.AppStarter
import remote.control.universal.tv.remotecontrol.AppStarter.tap
import remote.control.universal.tv.remotecontrol.FreshProcess
import remote.control.universal.tv.remotecontrol.R
import remote.control.universal.tv.remotecontrol.ui.MainActivity
import remote.control.universal.tv.remotecontrol.ui.container.ContainerFragment
import remote.control.universal.tv.remotecontrol.utils.samsung.SamsungControl
import repository.SaveRepository
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class SmartTvTest {
    @get:Rule
    val process = FreshProcess()

    private val tv = AppStarter.standInTv()

    @After
    fun stopTv() = tv.close()

    /** Runs the looper, answers arriving in real time, until [done]. */
    private fun await(what: String, done: () -> Boolean) =
        AppStarter.await(25, { "waited for $what; the stand-in TV has ${tv.record()}" }, done)

    /** From Home: Smart TV, the brand, then the TV named [name] from the list of found TVs. */
    private fun pickTv(brand: String, name: String, main: MainActivity = AppStarter.startToHome()): MainActivity {
        // main defaults to a fresh Home; the token test passes the same activity back in for a
        // second connection.
        tap(main.findViewById(R.id.smartTvItem))
        main.findViewById<EditText>(R.id.searchET).setText(brand)
        ShadowLooper.idleMainLooper()
        tap(main.findViewById<RecyclerView>(R.id.searchRemoteRV).getChildAt(0))
        val list = main.findViewById<RecyclerView>(R.id.listView)
        // The first attached row whose visible texts are exactly [name], or null until that row is
        // shown.
        fun row() = (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { AppStarter.visibleTexts(it) == listOf(name) }
        await("$name in the list") { list.isShown && row() != null }
        tap(row()!!)
        assertTrue(AppStarter.currentScreen(main) is SmartTvFragment)
        return main
    }

    /** Taps the remote's keys (the number pad opened by its key) and waits for the stand-in to record them. */
    private fun pressKeys(main: MainActivity, keys: Map<Int, String?>, prefix: String) {
        // Lines recorded before the taps are skipped, so anything sent while connecting does not
        // count.
        val from = tv.record().size
        fun pressed() = tv.record().drop(from).filter { it.startsWith(prefix) }.map { it.removePrefix(prefix) }
        keys.keys.forEach {
            // The digits sit on a pad that numericBtn opens. numOneBtn comes first among the
            // digits in every map, so the pad is opened once before the other digits are tapped.
            if (it == R.id.numOneBtn) tap(main.findViewById(R.id.numericBtn))
            tap(main.findViewById(it))
        }
        // A null value marks a key that must send nothing with this prefix; it is still tapped.
        val expected = keys.values.filterNotNull().sorted()
        // Waits for at least as many lines as expected, then gives 200 ms of real time so that
        // stray extra lines are caught too. The comparison is sorted, so arrival order does not
        // matter.
        await("the keys") { pressed().size >= expected.size }
        Thread.sleep(200)
        assertEquals(expected, pressed().sorted())
    }

    /**
     * True only for exactly one saved row with that name, so both none and a duplicate give false.
     */
    private fun saved(name: String) = runBlocking { GlobalContext.get().get<SaveRepository>().countByName(name) } == 1

    /**
     * Every remote key paired with the key name the websocket connection sends for it; pressKeys
     * taps them in this order.
     */
    private val samsungKeys = mapOf(
        R.id.powerBtn to "KEY_POWER", R.id.hdmiBtn to "KEY_HDMI", R.id.indexBtn to "KEY_INFO", R.id.muteBtn to "KEY_MUTE",
        R.id.homeBtn to "KEY_HOME", R.id.menuBtn to "KEY_MENU", R.id.toolsBtn to "KEY_TOOLS", R.id.exitBtn to "KEY_EXIT",
        R.id.volumeUpBtn to "KEY_VOLUP", R.id.upBtn to "KEY_UP", R.id.channelUpBtn to "KEY_CHUP", R.id.leftBtn to "KEY_LEFT",
        R.id.okBtn to "KEY_ENTER", R.id.rightBtn to "KEY_RIGHT", R.id.volumeDownBtn to "KEY_VOLDOWN", R.id.downBtn to "KEY_DOWN",
        R.id.channelDownBtn to "KEY_CHDOWN", R.id.backBtn to "KEY_RETURN", R.id.backwardsBtn to "KEY_REWIND",
        R.id.playBtn to "KEY_PLAY", R.id.pauseBtn to "KEY_PAUSE", R.id.forwardsBtn to "KEY_FF",
        R.id.numOneBtn to "KEY_1", R.id.numTwoBtn to "KEY_2", R.id.numThreeBtn to "KEY_3", R.id.numFourBtn to "KEY_4",
        R.id.numFiveBtn to "KEY_5", R.id.numSixBtn to "KEY_6", R.id.numSevenBtn to "KEY_7", R.id.numEightBtn to "KEY_8",
        R.id.numNineBtn to "KEY_9", R.id.numZeroBtn to "KEY_0"
    )

    @Test
    fun aSamsungConnectsOverItsWebsocketIsSavedTakesEveryKeyAndBackDisconnects() {
        val main = pickTv("Samsung", "Samsung TV")
        await("the Samsung's remote channel") { tv.record().contains("samsung connect RemoteApp, token handed out") }
        await("the device saved") { saved("Samsung TV") }
        // overlayView is not shown once the remote is connected.
        assertFalse(main.findViewById<View>(R.id.overlayView).isShown)
        pressKeys(main, samsungKeys, "samsung key ")

        // System back, then 600 ms of looper time for the screen to leave and disconnect.
        main.onBackPressedDispatcher.onBackPressed()
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS)
        assertTrue(AppStarter.currentScreen(main) is ContainerFragment)
        await("the channel closed") { tv.record().contains("samsung closed") }

        // The next connection brings the token that the TV handed out.
        pickTv("Samsung", "Samsung TV", main)
        await("the token") { tv.record().contains("samsung connect RemoteApp with its token") }
    }

    @Test
    fun anOlderSamsungByItsModelTakesItsKeysOverTheLegacySocketAfterTheAuthentication() {
        val main = AppStarter.startToHome()
        // Set directly instead of picked from the search; its model is what selects the legacy
        // socket.
        MainActivity.connectedDevice = ConnectableDevice("127.0.0.1", "Samsung TV", "Samsung Electronics", "UE40F6400", listOf("DLNA"))
        Navigation.findNavController(main, R.id.nav_host_fragment_container).navigate(R.id.smartTvFragment, bundleOf("brand" to "Samsung"))
        ShadowLooper.idleMainLooper()
        await("the authentication") { tv.record().contains("samsung legacy authenticated") }
        // Legacy sets have no home key: theirs is the contents key.
        pressKeys(main, mapOf(R.id.volumeUpBtn to "KEY_VOLUP", R.id.homeBtn to "KEY_CONTENTS", R.id.numOneBtn to "KEY_1"), "samsung legacy key ")
        // The first legacy line is the authentication, so no key went out before it.
        assertEquals(tv.record().indexOf("samsung legacy authenticated"), tv.record().indexOfFirst { it.startsWith("samsung legacy") })
    }

    @Test
    fun samsungSeriesAToFAreLegacyAndLaterOrUnknownModelsAreNot() {
        val samsung = SamsungControl.getInstance(AppStarter.context)
        // "UE-40F6400" and "LA32A450" count as legacy, while "UE40H6400", "UE55TU7000", the short
        // "UE40" and "X" do not.
        assertEquals(listOf(true, true, false, false, false, false), listOf("UE-40F6400", "LA32A450", "UE40H6400", "UE55TU7000", "UE40", "X").map { samsung.isLegacyByModel(it) })
    }

    /**
     * Depth-first: returns this view if it is an EditText, else the first EditText found among its
     * children, or null if there is none.
     */
    private fun View.editText(): EditText? = this as? EditText ?: (this as? ViewGroup)?.let { group ->
        (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).editText() }
    }

    /** Types the PIN that the LG shows into the pairing prompt and taps its done button. */
    private fun enterPin(pin: String) {
        // Waits for an AlertDialog to be showing; the PIN goes into its first EditText, and the
        // positive button confirms it.
        await("the pairing prompt") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.window!!.decorView.editText()!!.setText(pin)
        tap(dialog.getButton(AlertDialog.BUTTON_POSITIVE))
    }

    /** The PIN that the TV ([tvName] in the stand-in's record) shows. */
    private fun shownPin(tvName: String): String {
        await("the PIN") { tv.record().any { it.startsWith("$tvName pin ") } }
        return tv.record().first { it.startsWith("$tvName pin ") }.removePrefix("$tvName pin ")
    }

    @Test
    fun anLgPairsWithThePinItShowsIsSavedAndTakesEveryKeyThroughTheCapabilities() {
        val main = pickTv("LG", "LG webOS TV")
        enterPin(shownPin("lg"))
        await("the device saved") { saved("LG webOS TV") }
        val keys = mapOf(
            R.id.powerBtn to "ssap://system/turnOff", R.id.hdmiBtn to null, R.id.indexBtn to "button INFO", R.id.muteBtn to "button MUTE",
            R.id.homeBtn to "button HOME", R.id.menuBtn to "button MENU", R.id.toolsBtn to "button TOOLS", R.id.exitBtn to "button EXIT",
            R.id.volumeUpBtn to "ssap://audio/volumeUp", R.id.upBtn to "button UP", R.id.channelUpBtn to "ssap://tv/channelUp",
            R.id.leftBtn to "button LEFT", R.id.okBtn to "button ENTER", R.id.rightBtn to "button RIGHT",
            R.id.volumeDownBtn to "ssap://audio/volumeDown", R.id.downBtn to "button DOWN", R.id.channelDownBtn to "ssap://tv/channelDown",
            R.id.backBtn to "button BACK", R.id.backwardsBtn to "ssap://media.controls/rewind", R.id.playBtn to "ssap://media.controls/play",
            R.id.pauseBtn to "ssap://media.controls/pause", R.id.forwardsBtn to "ssap://media.controls/fastForward",
            R.id.numOneBtn to "button 1", R.id.numFiveBtn to "button 5", R.id.numZeroBtn to "button 0"
        )
        pressKeys(main, keys, "lg ")
        tap(main.findViewById(R.id.backIV))
        assertTrue(AppStarter.currentScreen(main) is ContainerFragment)
        await("both sockets closed") { tv.record().count { it == "lg closed" } == 2 }
    }

    @Test
    fun aWrongPinFailsTheConnectionAndLeavesTheRemote() {
        val main = pickTv("LG", "LG webOS TV")
        // One extra digit makes the entered PIN wrong.
        enterPin(shownPin("lg") + "0")
        await("the failure") { ShadowToast.getTextOfLatestToast() == "Connection failed" }
        assertTrue(AppStarter.currentScreen(main) !is SmartTvFragment)
        assertFalse(saved("LG webOS TV"))
    }

    @Test
    fun anAndroidTvPairsWithThePinTypedInThePairingSheetIsSavedAndTakesItsKeys() {
        val main = pickTv("Sony", "Android TV")
        val pin = shownPin("androidtv")
        // This TV pairs through a sheet rather than an AlertDialog, so the PIN goes into nameET
        // and okTV confirms it.
        await("the pairing sheet") { ShadowDialog.getLatestDialog()?.findViewById<EditText>(R.id.nameET)?.isShown == true }
        val sheet = ShadowDialog.getLatestDialog()
        sheet.findViewById<EditText>(R.id.nameET).setText(pin)
        tap(sheet.findViewById(R.id.okTV))
        await("the device saved") { saved("Android TV") }
        // This connection records keys as numbers, not names.
        pressKeys(main, mapOf(R.id.volumeUpBtn to "24", R.id.okBtn to "23", R.id.indexBtn to "165", R.id.numOneBtn to "8"), "androidtv key ")
    }
}
