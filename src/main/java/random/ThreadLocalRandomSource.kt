/*
 * Draws every value from the calling thread's own ThreadLocalRandom, so threads never share one
 * generator.
 */
package random

import rng.AbstractRandom
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

/** Random source backed by [ThreadLocalRandom]. */
class ThreadLocalRandomSource : AbstractRandom() {
    override fun nextLong2(from: Long, until: Long): Long {
        // Bounds follow ThreadLocalRandom.nextLong: from is inclusive, until is exclusive, and
        // from must be below until.
        return ThreadLocalRandom.current().nextLong(from, until)
    }

    override fun getRandom(): Random {
        return ThreadLocalRandom.current()
    }
}
