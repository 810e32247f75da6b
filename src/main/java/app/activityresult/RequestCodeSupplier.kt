package app.activityresult

import kotlin.random.Random

/**
 * The maximum is 2147418111 + 65536 = Int.MAX_VALUE, so this never overflows.
 */
object RequestCodeSupplier : () -> Int {
    // Random request code between 65536 and Int.MAX_VALUE
    override fun invoke(): Int = Random.nextInt(2147418112) + 65536
}
