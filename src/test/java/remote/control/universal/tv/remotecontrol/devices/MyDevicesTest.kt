/*
 * Runs the My Devices tab through a real start of the app. Each test starts to Home, inserts
 * SavedDeviceModel rows through the SaveRepository that Koin holds, opens the tab, and then reads
 * the list by its visible texts. The list fills from Room work off the main thread, so assertRows
 * polls until the rows match and does not check once. FreshProcess resets the process-wide state
 * before each test and stops Koin after it. The rename test also stops and restarts Koin itself,
 * so that it reads the database again as a new start of the app would.
 */
package remote.control.universal.tv.remotecontrol.devices

import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import remote.control.universal.tv.remotecontrol.AppStarter
import remote.control.universal.tv.remotecontrol.AppStarter.tap
import remote.control.universal.tv.remotecontrol.FreshProcess
import remote.control.universal.tv.remotecontrol.R
import remote.control.universal.tv.remotecontrol.RemoteApp
import remote.control.universal.tv.remotecontrol.data.models.SavedDeviceModel
import remote.control.universal.tv.remotecontrol.ui.MainActivity
import remote.control.universal.tv.remotecontrol.ui.ac.AcFragment
import remote.control.universal.tv.remotecontrol.ui.smartSearch.SmartSearchFragment
import remote.control.universal.tv.remotecontrol.ui.tv.TvFragment
import repository.SaveRepository
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class MyDevicesTest {
    @get:Rule
    val process = FreshProcess()

    /** The app's start with these devices saved as the setup screens save them, then the My Devices tab. */
    private fun start(vararg devices: SavedDeviceModel): MainActivity {
        // GlobalContext.get() needs a Koin that has already started, and the app's start is what
        // begins it, so the inserts come after startToHome.
        val main = AppStarter.startToHome()
        // runBlocking waits for every insert to finish before the tab opens. The first constructor
        // argument is the key, and the rows are expected in descending order of it: rows 1, 2, 3
        // show as 3, 2, 1.
        runBlocking { devices.forEach { GlobalContext.get().get<SaveRepository>().insert(it) } }
        tap(main.findViewById(R.id.my_devices_tab))
        return main
    }

    /** Waits for the list to show these names (Room reads and writes in the background). */
    private fun assertRows(main: MainActivity, vararg names: String) {
        val list = main.findViewById<RecyclerView>(R.id.devicesRV)
        // Each of the up to 100 rounds advances the main looper 50 ms and sleeps 20 ms of real
        // time. The sleep lets the background Room threads deliver their results.
        repeat(100) {
            if (AppStarter.visibleTexts(list) == names.toList()) return
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
        // Asserting once more after the last round makes the failure show both the expected and
        // the shown names, not just a timeout.
        assertEquals(names.toList(), AppStarter.visibleTexts(list))
    }

    /**
     * The index counts the rows the RecyclerView has laid out, so with these few rows it follows
     * the on-screen order.
     */
    private fun row(main: MainActivity, index: Int) = main.findViewById<RecyclerView>(R.id.devicesRV).getChildAt(index)

    @Test
    fun theTabListsSavedDevicesNewestFirstFiltersThemAndOpensASavedIrTv() {
        val main = start(
            SavedDeviceModel(1, "IR_TV", "LG_TV_1", "LG_TV_1"),
            SavedDeviceModel(2, "IR_AC", "Gree_1", "Gree_1"),
            SavedDeviceModel(3, "ROKU", "Living Room", "Living Room")
        )
        assertRows(main, "Living Room", "Gree_1", "LG_TV_1")
        val search = main.findViewById<EditText>(R.id.searchET)
        // The leading space and the lower case still match "LG_TV_1", as the assertion below
        // shows.
        search.setText(" lg")
        assertRows(main, "LG_TV_1")
        tap(main.findViewById(R.id.crossIV))
        assertRows(main, "Living Room", "Gree_1", "LG_TV_1")
        // Index 2 is LG_TV_1 in newest-first order. An IR_TV device opens TvFragment with the
        // saved name as its title.
        tap(row(main, 2))
        val remote = AppStarter.currentScreen(main) as TvFragment
        assertEquals("LG_TV_1", remote.requireView().findViewById<TextView>(R.id.titleTV).text)
    }

    @Test
    fun aSavedAcRokuAndSmartTvOpenTheirScreensWithTheirArguments() {
        val main = start(
            SavedDeviceModel(1, "SMART_TV", "Samsung TV", "SAMSUNG"),
            SavedDeviceModel(2, "ROKU", "Living Room", "Living Room"),
            SavedDeviceModel(3, "IR_AC", "AUX_AC_2", "AUX_AC_2")
        )
        // For each row: wait for the full list, which rebuilds after each return, tap the row,
        // record the screen's class and arguments, then go back to the tab.
        val opened = (0..2).map {
            assertRows(main, "AUX_AC_2", "Living Room", "Samsung TV")
            tap(row(main, it))
            val screen = AppStarter.currentScreen(main)
            // The Bundle is turned into a map so that equality compares its contents.
            val args = screen.requireArguments().let { a -> a.keySet().associateWith { a.get(it) } }
            main.onBackPressedDispatcher.onBackPressed()
            ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS)
            screen.javaClass to args
        }
        // The AC row passes its model as both model and name. The ROKU row's brand is "ROKU" and
        // not its saved fourth field. The SMART_TV row's brand is its fourth field. Both search
        // screens get showAdOnBackPress false.
        assertEquals(listOf(
            AcFragment::class.java to mapOf("model" to "AUX_AC_2", "name" to "AUX_AC_2"),
            SmartSearchFragment::class.java to mapOf("brand" to "ROKU", "showAdOnBackPress" to false),
            SmartSearchFragment::class.java to mapOf("brand" to "SAMSUNG", "showAdOnBackPress" to false)
        ), opened)
    }

    @Test
    fun aRenameShowsAtOnceSurvivesARestartAndABlankNameIsRefused() {
        var main = start(SavedDeviceModel(1, "IR_TV", "LG_TV_1", "LG_TV_1"), SavedDeviceModel(2, "ROKU", "Roku", "Roku"))
        assertRows(main, "Roku", "LG_TV_1")
        // The row's more icon opens the rename dialog, filled in with the current name.
        tap(row(main, 1).findViewById(R.id.moreIV))
        var dialog = ShadowDialog.getLatestDialog()
        val name = dialog.findViewById<EditText>(R.id.nameET)
        assertEquals("LG_TV_1", name.text.toString())
        name.setText("Bedroom TV")
        tap(dialog.findViewById(R.id.okTV))
        // The new name shows without a restart.
        assertRows(main, "Roku", "Bedroom TV")

        // Clearing the field with the cross, then entering only spaces, leaves the dialog open
        // after OK. Cancel then keeps the earlier name.
        tap(row(main, 0).findViewById(R.id.moreIV))
        dialog = ShadowDialog.getLatestDialog()
        tap(dialog.findViewById(R.id.crossIV))
        dialog.findViewById<EditText>(R.id.nameET).setText("  ")
        tap(dialog.findViewById(R.id.okTV))
        assertTrue(dialog.isShowing)
        tap(dialog.findViewById(R.id.cancelTV))
        assertRows(main, "Roku", "Bedroom TV")

        // A new start of the app reads the saved name from its database.
        main.finish()
        // Stopping Koin and calling RemoteApp.onCreate again restarts it on the same database.
        // Since startToHome already saved a language, the splash goes straight to the main screen.
        stopKoin()
        (AppStarter.context as RemoteApp).onCreate()
        main = AppStarter.awaitMain(AppStarter.launchSplash().get()).get()
        tap(main.findViewById(R.id.my_devices_tab))
        assertRows(main, "Roku", "Bedroom TV")
    }
}
