/*
 * Runs Runnables one at a time on the wrapped executor. execute wraps each Runnable in a
 * SerialTask, queues it under lock and starts draining only when nothing is active. Both kind
 * branches act alike and differ only in the SerialTask arguments.
 */
package support

import java.util.ArrayDeque
import java.util.concurrent.Executor
import tasks.SerialTask

// Queues tasks and passes the next one to the wrapped executor when none is active
class SerialExecutor(val executor: Executor, val kind: Int) : Executor {

    val lock: Any = Any()
    var active: Runnable? = null
    val tasks: ArrayDeque<Runnable> = ArrayDeque<Runnable>()

    /**
     * Polling an empty deque sets active to null, so the next execute starts draining again.
     */
    fun drainNext() {
        when (kind) {
            0 -> synchronized(lock) {
                val runnable: Runnable? = this.tasks.poll()
                this.active = runnable
                if (runnable != null) {
                    this.executor.execute(runnable)
                }
            }

            else -> synchronized(lock) {
                val poll: Runnable? = this.tasks.poll()
                this.active = poll
                if (poll != null) {
                    this.executor.execute(poll)
                }
            }
        }
    }

    override fun execute(runnable: Runnable) {
        when (kind) {
            0 -> synchronized(lock) {
                this.tasks.add(
                    SerialTask(
                        1,
                        this,
                        runnable
                    )
                )
                // While a task is active, the new one waits in the deque until drainNext runs
                // again.
                if (this.active == null) {
                    drainNext()
                }
            }

            else -> synchronized(lock) {
                this.tasks.offer(
                    SerialTask(
                        7,
                        runnable,
                        this
                    )
                )
                if (this.active == null) {
                    drainNext()
                }
            }
        }
    }
}
