package remote.control.universal.tv.remotecontrol

import android.content.Context
import android.hardware.ConsumerIrManager
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/** The IR emitter of the test device (Robolectric has no shadow for it): records what is sent. */
@Implements(ConsumerIrManager::class)
class ShadowIrEmitter {
    @Implementation
    fun __constructor__(context: Context) = Unit

    @Implementation
    fun hasIrEmitter() = present

    @Implementation
    fun transmit(carrierFrequency: Int, pattern: IntArray) {
        sent.add(carrierFrequency to pattern.toList())
    }

    companion object {
        var present = true
        val sent = java.util.concurrent.CopyOnWriteArrayList<Pair<Int, List<Int>>>()

        /** Waits for the n-th transmission: the app sends from a background coroutine. */
        fun awaitSent(n: Int = 1): Pair<Int, List<Int>> {
            val end = System.currentTimeMillis() + 5000
            while (sent.size < n && System.currentTimeMillis() < end) Thread.sleep(10)
            return sent[n - 1]
        }
    }
}
