/*
 * Runs SimplePool's acquire and release under one private lock so that threads cannot interleave
 * them; acquire gives null on an empty pool.
 */
package util.pool

import androidx.core.util.Pools.SimplePool as ObjectPool

class SynchronizedPool<T : Any> constructor(size: Int) : ObjectPool<T>(size) {
    private val lock = Any()


    public override fun release(instance: T): Boolean {
        return synchronized(lock) {
            super.release(instance)
        }
    }


    public override fun acquire(): T? {
        return synchronized(lock) {
            super.acquire()
        }
    }
}
