package remote.control.universal.tv.remotecontrol.devices

import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import androidx.navigation.NavDestination
import androidx.navigation.NavOptions
import androidx.navigation.Navigation
import androidx.navigation.Navigator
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
import remote.control.universal.tv.remotecontrol.ui.tv.TvFragment
import repository.SaveRepository
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class MyDevicesTest {
    @get:Rule
    val process = FreshProcess()

    /** The app's start with these devices saved as the setup screens save them, then the My Devices tab. */
    private fun start(vararg devices: SavedDeviceModel): MainActivity {
        val main = AppStarter.startToHome()
        runBlocking { devices.forEach { GlobalContext.get().get<SaveRepository>().insert(it) } }
        tap(main.findViewById(R.id.my_devices_tab))
        return main
    }

    /** The names the list shows, once it shows [count] rows (Room reads in the background). */
    private fun rows(main: MainActivity, count: Int): List<String> {
        val list = main.findViewById<RecyclerView>(R.id.devicesRV)
        repeat(100) {
            if (list.childCount == count) return AppStarter.visibleTexts(list)
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
        error("the list shows ${AppStarter.visibleTexts(list)}")
    }

    private fun row(main: MainActivity, index: Int) = main.findViewById<RecyclerView>(R.id.devicesRV).getChildAt(index)

    @Test
    fun theTabListsSavedDevicesNewestFirstFiltersThemAndOpensASavedIrTv() {
        val main = start(
            SavedDeviceModel(1, "IR_TV", "LG_TV_1", "LG_TV_1"),
            SavedDeviceModel(2, "IR_AC", "Gree_1", "Gree_1"),
            SavedDeviceModel(3, "ROKU", "Living Room", "Living Room")
        )
        assertEquals(listOf("Living Room", "Gree_1", "LG_TV_1"), rows(main, 3))
        val search = main.findViewById<EditText>(R.id.searchET)
        search.setText(" lg")
        assertEquals(listOf("LG_TV_1"), rows(main, 1))
        tap(main.findViewById(R.id.crossIV))
        assertEquals(3, rows(main, 3).size)
        tap(row(main, 2))
        val remote = AppStarter.currentScreen(main) as TvFragment
        assertEquals("LG_TV_1", remote.requireView().findViewById<TextView>(R.id.titleTV).text)
    }

    /** Stands in for the screens' navigator: records where a tap leads and with what. */
    class Opened : Navigator<NavDestination>() {
        val opened = mutableListOf<Pair<Int, Map<String, Any?>>>()
        override fun createDestination() = NavDestination(this)
        override fun popBackStack() = false
        override fun navigate(destination: NavDestination, args: Bundle?, navOptions: NavOptions?, navigatorExtras: Extras?): NavDestination? {
            opened += destination.id to args!!.keySet().associateWith { args.get(it) }
            return null
        }
    }

    @Test
    fun aSavedAcRokuAndSmartTvOpenTheirScreensWithTheirArguments() {
        val main = start(
            SavedDeviceModel(1, "SMART_TV", "Samsung TV", "SAMSUNG"),
            SavedDeviceModel(2, "ROKU", "Living Room", "Living Room"),
            SavedDeviceModel(3, "IR_AC", "Gree_1", "Gree_1")
        )
        rows(main, 3)
        val recorder = Opened()
        Navigation.findNavController(main, R.id.nav_host_fragment_container).navigatorProvider.addNavigator("fragment", recorder)
        (0..2).forEach { tap(row(main, it)) }
        assertEquals(listOf(
            R.id.acFragment to mapOf("model" to "Gree_1", "name" to "Gree_1"),
            R.id.smartSearchFragment to mapOf("brand" to "ROKU", "showAdOnBackPress" to false),
            R.id.smartSearchFragment to mapOf("brand" to "SAMSUNG", "showAdOnBackPress" to false)
        ), recorder.opened)
    }

    @Test
    fun aRenameShowsAtOnceSurvivesARestartAndABlankNameIsRefused() {
        var main = start(SavedDeviceModel(1, "IR_TV", "LG_TV_1", "LG_TV_1"), SavedDeviceModel(2, "ROKU", "Roku", "Roku"))
        rows(main, 2)
        tap(row(main, 1).findViewById(R.id.moreIV))
        var dialog = ShadowDialog.getLatestDialog()
        val name = dialog.findViewById<EditText>(R.id.nameET)
        assertEquals("LG_TV_1", name.text.toString())
        name.setText("Bedroom TV")
        tap(dialog.findViewById(R.id.okTV))
        assertEquals(listOf("Roku", "Bedroom TV"), rows(main, 2))

        tap(row(main, 0).findViewById(R.id.moreIV))
        dialog = ShadowDialog.getLatestDialog()
        tap(dialog.findViewById(R.id.crossIV))
        dialog.findViewById<EditText>(R.id.nameET).setText("  ")
        tap(dialog.findViewById(R.id.okTV))
        assertTrue(dialog.isShowing)
        tap(dialog.findViewById(R.id.cancelTV))
        assertEquals(listOf("Roku", "Bedroom TV"), rows(main, 2))

        // A new start of the app reads the saved name from its database.
        main.finish()
        stopKoin()
        (AppStarter.context as RemoteApp).onCreate()
        main = AppStarter.awaitMain(AppStarter.launchSplash().get()).get()
        tap(main.findViewById(R.id.my_devices_tab))
        assertEquals(listOf("Roku", "Bedroom TV"), rows(main, 2))
    }
}
