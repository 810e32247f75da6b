/*
 * Holds the suspended state of AdReadyState.withConnection between resumptions. Its mutable fields
 * stay with this object across suspensions. On resumption, invokeSuspend stores the incoming
 * result, marks label and calls withConnection again with this object as its continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.connection

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Ref

/** Suspended state of [AdReadyState.withConnection]. */
class ConnectionContinuation(
    @JvmField val owner: AdReadyState,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {

    @JvmField
    var pendingValue: Any? = null

    @JvmField
    var pendingTarget: Any? = null

    @JvmField
    var slot: ConnectionSlot? = null

    @JvmField
    var resultRef: Ref.ObjectRef<*>? = null

    @JvmField
    var savedContext: CoroutineContext? = null

    @JvmField
    var connectionRef: Ref.ObjectRef<*>? = null

    @JvmField
    var readOnly: Boolean = false

    @JvmField
    var result: Result<Any?>? = null

    @JvmField
    var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Sets the sign bit of label and keeps its lower bits, so the stored state number is still
        // there when withConnection is re-entered.
        label = label or Int.MIN_VALUE
        return owner.withConnection(false, null, this)
    }
}
