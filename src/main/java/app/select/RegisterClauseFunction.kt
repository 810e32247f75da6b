/*
 * Registers a select timeout clause through a reflective function reference, whose invoke casts
 * its first two arguments and then either completes the select at once or schedules a timeout
 * task. A single shared instance sits in the companion object.
 */
package app.select

import g9.AdPrefs
import kotlin.jvm.internal.FunctionReferenceImpl
import pa.SelectTimeoutTask
import pb.Unit

// Function reference to SelectTimeout.register(SelectInstance, Object)
class RegisterClauseFunction : FunctionReferenceImpl(
    3,
    SelectTimeout::class.java,
    "register",
    "register(Lkotlinx/coroutines/selects/SelectInstance;Ljava/lang/Object;)V",
    0), Function3<Any?, Any?, Any?, Any?>
{
    override fun invoke(
         p1: Any? ,
         p2: Any? ,
         p3: Any?
    ): Any? {
        val timeout = p1 as SelectTimeout
        val select = p2 as SelectInstance<*>
        val timeoutMillis = timeout.timeoutMillis
        val unit = Unit
        // A non-positive timeout such as 0 sets the select result to Unit immediately instead of
        // scheduling anything.
        if (timeoutMillis <= 0L) {
            (select as SelectImplementation<*>).result = unit
        } else {
            val task = SelectTimeoutTask(select, timeout, 5)
            val implementation = select as SelectImplementation<*>
            val context = implementation.context
            // The scheduled handle is stored on the select implementation.
            implementation.disposableHandle = AdPrefs.delayOf(context).scheduleTimeout(timeoutMillis, task, context)
        }
        return unit
    }

    companion object {
        @JvmField
        val INSTANCE = RegisterClauseFunction()
    }
}
