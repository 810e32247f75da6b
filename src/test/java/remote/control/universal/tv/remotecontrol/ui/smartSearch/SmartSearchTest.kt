package remote.control.universal.tv.remotecontrol.ui.smartSearch

import android.content.Intent
import android.net.wifi.WifiManager
import android.view.View
import android.widget.EditText
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import com.connectsdk.discovery.DiscoveryManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import remote.control.universal.tv.remotecontrol.AppStarter
import remote.control.universal.tv.remotecontrol.FreshProcess
import remote.control.universal.tv.remotecontrol.R
import remote.control.universal.tv.remotecontrol.ui.MainActivity
import remote.control.universal.tv.remotecontrol.ui.container.ContainerFragment
import java.net.DatagramSocket
import java.net.InetAddress
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class SmartSearchTest {
    @get:Rule
    val process = FreshProcess()

    private val tv = AppStarter.standInTv()

    @After
    fun stopTv() = tv.close()

    /** Home, on Wi-Fi. */
    private fun home(): MainActivity = AppStarter.startToHome()

    /** Lets discovery answer (real time) and the screen's delays pass (looper time) until the list shows [count] rows. */
    private fun awaitRows(main: MainActivity, count: Int): RecyclerView {
        val list = main.findViewById<RecyclerView>(R.id.listView)
        // At most 100 rounds, which is 2 s of real time and 20 s of looper time.
        repeat(100) {
            // On success one more idle runs, so the rows' pending work is done before they are
            // read.
            if (list.visibility == View.VISIBLE && list.adapter!!.itemCount == count) return list.also { ShadowLooper.idleMainLooper() }
            Thread.sleep(20)
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS)
        }
        error("the list shows ${list.adapter?.itemCount} devices")
    }

    /**
     * Only attached child views are read, so rows scrolled out of view are not included.
     */
    private fun rowTexts(list: RecyclerView) =
        (0 until list.childCount).flatMap { AppStarter.visibleTexts(list.getChildAt(it)) }

    private fun destination(main: MainActivity) =
        Navigation.findNavController(main, R.id.nav_host_fragment_container).currentDestination?.id

    @Test
    fun smartTvBrandListsTheTvsAndPickingOneOpensTheSmartTvRemote() {
        val main = home()
        AppStarter.tap(main.findViewById(R.id.smartTvItem))
        main.findViewById<EditText>(R.id.searchET).setText("Samsung")
        ShadowLooper.idleMainLooper()
        // The first brand result after typing "Samsung".
        AppStarter.tap(main.findViewById<RecyclerView>(R.id.searchRemoteRV).getChildAt(0))
        val list = awaitRows(main, 3)
        assertEquals(setOf("Samsung TV", "LG webOS TV", "Android TV"), rowTexts(list).toSet())
        assertTrue(AppStarter.visibleTexts(main.findViewById(android.R.id.content)).contains("Available devices"))

        // The row whose visible texts are exactly ["Samsung TV"].
        val samsung = (0 until list.childCount).map { list.getChildAt(it) }.first { AppStarter.visibleTexts(it) == listOf("Samsung TV") }
        AppStarter.tap(samsung)
        assertEquals(R.id.smartTvFragment, destination(main))
        // The pick is kept in the static MainActivity.connectedDevice.
        assertEquals("Samsung Electronics", MainActivity.connectedDevice?.manufacturer)
        assertTrue(tv.record().contains("samsung GET /"))
    }

    @Test
    fun rokuListsTheRokuAloneAndPickingItOpensTheRokuRemote() {
        val main = home()
        AppStarter.tap(main.findViewById(R.id.rokuItem))
        val list = awaitRows(main, 1)
        assertEquals(listOf("Living Room Roku"), rowTexts(list))
        AppStarter.tap(list.getChildAt(0))
        assertEquals(R.id.rokuFragment, destination(main))
        assertEquals("Roku", MainActivity.connectedDevice?.connectedServiceNames)
        assertTrue(tv.record().all { it == "ssdp M-SEARCH roku:ecp" || it.startsWith("roku GET /") })
    }

    /**
     * The dialog is found by its texts and must still be showing.
     */
    private fun noDeviceDialogShown() = ShadowDialog.getShownDialogs().any {
        it.isShowing && AppStarter.visibleTexts(it.window!!.decorView).containsAll(listOf("Oops!", "Retry"))
    }

    private fun sendWifiState(state: Int) {
        // The broadcast the system sends on a Wi-Fi change, followed by an idle so the screen's
        // receiver runs.
        AppStarter.context.sendBroadcast(Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE, state))
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun withNoTvAnsweringTheNoDeviceDialogShowsAfterTheTimerWhichWaitsWhileWifiIsLost() {
        // Bound to an ephemeral loopback port and never read, so discovery sent there gets no
        // answer.
        val silent = DatagramSocket(0, InetAddress.getLoopbackAddress())
        System.setProperty(DiscoveryManager.SSDP_ADDRESS_PROPERTY, "127.0.0.1:${silent.localPort}")
        val main = home()
        AppStarter.tap(main.findViewById(R.id.rokuItem))
        // Ten seconds of the search pass before Wi-Fi is lost, and then 40 more pass with no
        // dialog. That is 50 s in all, so the 30 s timer must have stopped while Wi-Fi was off.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS)
        AppStarter.setWifi(false)
        sendWifiState(WifiManager.WIFI_STATE_DISABLED)
        ShadowLooper.idleMainLooper(40, TimeUnit.SECONDS)
        assertFalse(noDeviceDialogShown())

        // Wi-Fi back: the search starts again, and its 30 s end with the dialog.
        AppStarter.setWifi(true)
        sendWifiState(WifiManager.WIFI_STATE_ENABLED)
        // 28 s into the restarted search there is no dialog yet; 2 s later it shows.
        ShadowLooper.idleMainLooper(28, TimeUnit.SECONDS)
        assertFalse(noDeviceDialogShown())
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        assertTrue(noDeviceDialogShown())

        // Retry, with the TV answering now.
        System.setProperty(DiscoveryManager.SSDP_ADDRESS_PROPERTY, "127.0.0.1:${tv.ssdpPort()}")
        AppStarter.tap(ShadowDialog.getLatestDialog().findViewById(R.id.okTV))
        assertEquals(listOf("Living Room Roku"), rowTexts(awaitRows(main, 1)))
        silent.close()
    }

    @Test
    fun withWifiOffTheSearchWaitsForWifi() {
        val main = home()
        // Wi-Fi is off before the search starts.
        AppStarter.setWifi(false)
        AppStarter.tap(main.findViewById(R.id.rokuItem))
        Thread.sleep(300)
        assertEquals(emptyList<String>(), tv.record())
        assertTrue(AppStarter.visibleTexts(ShadowDialog.getLatestDialog().window!!.decorView).contains("No internet"))

        AppStarter.setWifi(true)
        sendWifiState(WifiManager.WIFI_STATE_ENABLED)
        // The Wi-Fi broadcast alone is enough to start the search.
        assertEquals(listOf("Living Room Roku"), rowTexts(awaitRows(main, 1)))

        // Back leaves for Home, though no ad ever shows.
        AppStarter.tap(main.findViewById(R.id.backIV))
        assertTrue(AppStarter.currentScreen(main) is ContainerFragment)
    }
}
