/*
 * Sets up the root scope at construction: one RequestManagerHandle is built from the companion
 * rootQualifier, and that qualifier is recorded in scopes. The qualifier object is shared by every
 * ScopeRegistry instance.
 */
package koin.registry

import common.DiscoveryManager2
import qualifier.Qualifier
import scope.RequestManagerHandle
import java.util.HashSet
import java.util.concurrent.ConcurrentHashMap

class ScopeRegistry(
        _koin: DiscoveryManager2,
) {

    companion object {
        val rootQualifier = Qualifier()
    }

    val scopes = HashSet<Qualifier>()
    val rootScope: RequestManagerHandle

    init {
        val scopeCallBacks = ConcurrentHashMap<String, RequestManagerHandle>()
        rootScope = RequestManagerHandle(rootQualifier, _koin)
        scopes.add(rootQualifier)
        scopeCallBacks["_root_"] = rootScope
    }

}
