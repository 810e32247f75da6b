package app.coroutine.block

import q2.CoroutineUtils
import tb.Continuation2
import vb.BaseContinuation

// Runs the block with the receiver on the first resume and hands back the result on the second.
class BlockCoroutine(
    @JvmField  val receiver: Any?,
    completion: Continuation2<*>,
    @JvmField val block: suspend (Any?) -> Any?
) :  BaseContinuation(completion as Continuation2<Any?>) {
    @JvmField
    var label: Int = 0

    /**
     * Label 0 starts the block and label 1 returns its result. Any later resume throws. A failed
     * result is rethrown before either step.
     */
    override fun invokeSuspend(result: Any?): Any?  {
        when (label) {
            0 -> {
                label = 1
                CoroutineUtils.throwOnFailure(result)
                // Passes this as the continuation, so a suspending block resumes here at label 1.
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
