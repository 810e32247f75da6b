package app.connection

import kotlinx.coroutines.CoroutineScope

/** Runs [block] with [connectionWrapper] inside a coroutine scope. */
class ConnectionSuspendLambda(
    @JvmField val block: suspend (ConnectionWrapper) -> Any?,
    @JvmField val connectionWrapper: ConnectionWrapper,
) : suspend (CoroutineScope) -> Any? {

    /**
     * The scope is ignored; block receives the wrapper fixed at construction.
     */
    override suspend fun invoke(scope: CoroutineScope): Any? {
        return block(connectionWrapper)
    }
}
