package app.connection

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

/** Runs [block] with the current value held by [ref] inside a coroutine scope. */
class RefSuspendLambda(
    @JvmField val block: suspend (Any?) -> Any?,
    @JvmField val ref: Ref.ObjectRef<Any?>,
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        // Reads ref when invoked, not when constructed, so later assignments to ref are seen.
        val element = ref.element
        return block(element)
    }
}
