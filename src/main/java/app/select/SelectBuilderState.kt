/*
 * Holds one select clause: its object, its register, result-processing and cancellation functions,
 * and the registration result and slot index. cleanup releases whatever was registered, and invoke
 * runs the clause block with or without the internal result, depending on whether state is
 * NoneState.
 */
package app.select

import mc.SelectDisposable
import q5.BillingParams
import rc.SelectNode
import vb.ContextContinuation
import vb.SuspendBlock

class SelectBuilderState(
    @JvmField val selectInstance: SelectImplementation<*>,
    @JvmField val clauseObject: Any?,
    @JvmField val registerFunc: (Any?, Any?, Any?) -> Any?,
    @JvmField val processResultFunc: (Any?, Any?, Any?) -> Any?,
    state: BillingParams,
    clauseBlock: SuspendBlock,
    @JvmField val onCancellation: (Any?, Any?, Any?) -> Any?
) {
    @JvmField
    var result: Any? = null
    @JvmField
    val state: Any? = state
    @JvmField
    val clauseBlock: Any? = clauseBlock
    @JvmField
    var index: Int = -1

    // Releases whatever the clause registered.
    fun cleanup() {
        // A SelectNode result releases its slot at index, any other SelectDisposable is disposed,
        // and other values are ignored.
        val r = result
        if (r is SelectNode) {
            r.releaseSlot(index, selectInstance.context)
        } else {
            (r as? SelectDisposable)?.dispose()
        }
    }

    operator fun invoke(internalResult: Any?, c: ContextContinuation): Any? {
        if (state === NoneState) {
            return (clauseBlock as (Any?) -> Any?).invoke(c)
        } else {
            return (clauseBlock as (Any?, Any?) -> Any?).invoke(internalResult, c)
        }
    }
}
