package app.coroutine.block

import q2.CoroutineUtils
import tb.Continuation2
import tb.CoroutineContext2
import vb.ContextContinuation

/**
 * Runs the block with the receiver in the given context on the first resume and hands back the result on the second.
 */
class ContextBlockCoroutine(
    completion: Continuation2<*>,
    context: CoroutineContext2,
    @JvmField val block: suspend (Any?) -> Any?,
    @JvmField val receiver: Any?
) :  ContextContinuation(completion as Continuation2<Any?>, context) {
    @JvmField
    var label: Int = 0

    /**
     * Same steps as BlockCoroutine, but in the given context. A failure result is rethrown, and a
     * third resume throws.
     */
    override fun invokeSuspend(result: Any?): Any? {
        when (label) {
            0 -> {
                label = 1
                CoroutineUtils.throwOnFailure(result)
                // This continuation is the block's completion; if the block suspends, its result
                // arrives at label 1.
                return (block as Function2<Any?, Any?, Any?>).invoke(receiver, this)
            }
            1 -> {
                label = 2
                CoroutineUtils.throwOnFailure(result)
                return result
            }
            else -> error("This coroutine had already completed")
        }
    }
}
