/*
 * Pairs AndroidTVControl with a StandInTv on this machine, recording the listener's callbacks in
 * events and reading what the TV logged through record(). A first connect asks for a pin, and the
 * pin the TV logged completes pairing, after which keys arrive. A later connect skips pairing,
 * while a wrong pin ends in failure and no keys. After each test the control disconnects and the
 * TV closes, so connections do not carry over.
 */
package remote.control.universal.tv.remotecontrol.utils.androidRemote

import remote.control.universal.tv.remotecontrol.AppStarter
import android.view.KeyEvent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import remote.control.universal.tv.remotecontrol.FreshProcess
import standin.StandInTv

@RunWith(RobolectricTestRunner::class)
class AndroidTVControlTest {
    @get:Rule
    val process = FreshProcess()

    private val tv = StandInTv(0)
    private val events = mutableListOf<String>()
    private val control = AndroidTVControl.getInstance(RuntimeEnvironment.getApplication())

    @After
    fun stop() {
        control.disconnect()
        tv.close()
    }

    /** As the Smart TV screen does: connect to the Android TV's remote port, then listen. */
    private fun connect() {
        control.connect("127.0.0.1", 6466, true)
        // The listener is set after connect, but the awaits below poll for its callbacks, so they
        // are still caught.
        control.setListener(object : AndroidConnectionListener {
            override fun onConnected() { events += "connected" }
            override fun onConnectionFailed() { events += "failed" }
            override fun onPinRequested() { events += "pin" }
        })
    }

    private fun await(done: () -> Boolean) = AppStarter.await(10, { "events $events, TV record ${tv.record()}" }, done)

    /**
     * The pin is the last word of the latest pin line the TV logged.
     */
    private fun pin() = tv.record().last { it.startsWith("androidtv pin ") }.substringAfterLast(' ')

    @Test
    fun pairsWithThePinTheTvShowsThenSendsKeysAndReconnectsWithoutPairing() {
        connect()
        await { "pin" in events }
        control.sendPin(pin())
        await { "connected" in events }
        control.keyPressed(KeyEvent.KEYCODE_VOLUME_UP)
        // 24 is KeyEvent.KEYCODE_VOLUME_UP, so the TV logged the pressed key.
        await { "androidtv key 24" in tv.record() }

        events.clear()
        connect()
        await { "connected" in events }
        // Only connected is recorded, and the TV logged one pin in all, so the second connect
        // reused the pairing.
        assertEquals(listOf("connected"), events)
        assertEquals(1, tv.record().count { it.startsWith("androidtv pin ") })
    }

    @Test
    fun aWrongPinFailsAndTheTvKeepsRefusingTheRemote() {
        connect()
        await { "pin" in events }
        val pin = pin()
        // Changing only the last digit makes the pin wrong whatever it was: 4821 becomes 4820, and
        // 4820 becomes 4821.
        control.sendPin(pin.dropLast(1) + if (pin.last() == '0') '1' else '0')
        await { "failed" in events }
        assertEquals(listOf("pin", "failed"), events)
        assertTrue(tv.record().contains("androidtv wrong secret"))
        control.keyPressed(KeyEvent.KEYCODE_VOLUME_UP)
        assertTrue(tv.record().none { it.startsWith("androidtv key") })
    }
}
