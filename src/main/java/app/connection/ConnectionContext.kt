package app.connection

import keys.ContextKey
import kotlin.coroutines.CoroutineContext

/** Coroutine context element carrying the connection in use. */
class ConnectionContext(@JvmField val connectionWrapper: ConnectionWrapper) : CoroutineContext.Element {

    override val key: CoroutineContext.Key<*>
        get() = KEY

    /**
     * Every instance shares KEY, so a context holds at most one of these.
     */
    companion object {
        @JvmField
        val KEY = ContextKey()
    }
}
