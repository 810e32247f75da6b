package tasks

import support.SerialExecutor

/**
 * Stand-in for a library type the tree lacks, written from its users.
 * The task [SerialExecutor] queues: runs its runnable, then lets the executor start the next one.
 * Kind 1 is built as (executor, runnable), kind 7 as (runnable, executor).
 */
class SerialTask(private val kind: Int, private val first: Any, private val second: Any) : Runnable {
    override fun run() {
        val executor = (if (kind == 1) first else second) as SerialExecutor
        try {
            ((if (kind == 1) second else first) as Runnable).run()
        } finally {
            executor.drainNext()
        }
    }
}
