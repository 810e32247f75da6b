/*
 * Runs the topics fetch as a two-argument suspend lambda. invoke builds a fresh copy through
 * create and starts it with the unit value. invokeSuspend then calls getTopics on the client's
 * topicsService with the stored request. The state field moves from 0 to 1 before that suspending
 * call, so a later resume returns the delivered result unchanged.
 */
package g2

import cc.SuspendAction
import i2.TopicsRequest
import mc.CoroutineScope
import pb.UnitValue
import q2.CoroutineUtils
import q5.AdLoadState
import tb.Continuation2
import kotlin.coroutines.intrinsics.CoroutineSingletons
import vb.SuspendLambda

class FetchTopicsContinuation(
    client: TopicsClient,
    request: TopicsRequest,
    completion: Continuation2?
) : SuspendLambda(2, completion), SuspendAction {
    @JvmField
    var state: Int = 0
    @JvmField
    val client: TopicsClient = client
    @JvmField
    val request: TopicsRequest = request

    override fun invokeSuspend(obj: Any?): Any? {
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        var outcome = obj
        if (this.state != 0) {
            if (this.state != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            // Resumption path: a failure delivered by getTopics is rethrown here; otherwise the
            // resumed value is the result.
            CoroutineUtils.throwOnFailure(outcome)
        } else {
            CoroutineUtils.throwOnFailure(outcome)
            val service: AdLoadState = this.client.topicsService
            // Set before the call, because getTopics receives this continuation and may resume it
            // before returning.
            this.state = 1
            outcome = service.getTopics(this.request, this as Continuation2)
            if (outcome === suspended) {
                return suspended
            }
        }
        return outcome
    }

    override fun create(obj: Any?, completion: Continuation2?): Continuation2 {
        return FetchTopicsContinuation(
            this.client,
            this.request,
            completion
        )
    }

    override fun invoke(obj: Any?, completion: Any?): Any? {
        return (create(
            obj as CoroutineScope?,
            completion as Continuation2?
        ) as FetchTopicsContinuation?)!!.invokeSuspend(UnitValue.INSTANCE)
    }
}
