/*
 * Calls the IR sending helpers directly on the application context and reads the result from
 * ShadowIrEmitter. A Pronto-style TV code becomes a carrier and microsecond durations, an AC code
 * goes through as given, and with no emitter nothing is sent.
 */
package remote.control.universal.tv.remotecontrol.utils

import androidx.test.core.app.ApplicationProvider
import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import remote.control.universal.tv.remotecontrol.FreshProcess
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import remote.control.universal.tv.remotecontrol.ShadowIrEmitter

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowIrEmitter::class])
class IrUtilTest {
    @get:Rule
    val process = FreshProcess()

    private val context = ApplicationProvider.getApplicationContext<Context>()

    /**
     * ShadowIrEmitter's state is static and survives between tests, so it is reset first.
     */
    @Before
    fun reset() {
        ShadowIrEmitter.sent.clear()
        ShadowIrEmitter.present = true
    }

    @Test
    fun tvProntoCodeIsSentAsCarrierAndMicroseconds() {
        // 006D is 109: 1000000 / (109 * 0.241246) = 38028 Hz, a period of 26 µs
        context.sendTvIrCommand("0000 006D 0000 0002 0157 00AC 0015 0016")
        // Each of the four words after the header is a count of carrier periods, times 26 µs: 0157
        // is 343, so 8918 µs.
        assertEquals(38028 to listOf(343 * 26, 172 * 26, 21 * 26, 22 * 26), ShadowIrEmitter.awaitSent())
    }

    @Test
    fun acCodeIsSentAsGivenAndBadEntriesBecomeZero() {
        context.sendAcIrCommand(38000, "[9000, 4500, x, 560]")
        assertEquals(38000 to listOf(9000, 4500, 0, 560), ShadowIrEmitter.awaitSent())
    }

    @Test
    fun nothingIsSentWithoutAnEmitter() {
        ShadowIrEmitter.present = false
        context.sendAcIrCommand(38000, "[9000]")
        context.sendTvIrCommand("0000 006D 0000 0001 0157 00AC")
        // Waits so a send made off the test thread would have landed before the count is read.
        Thread.sleep(300)
        assertEquals(0, ShadowIrEmitter.sent.size)
        assertEquals(false, context.hasIrEmitter())
    }
}
