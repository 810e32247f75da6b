/*
 * Guards a one-time attach of a saved-state helper to its owner's lifecycle. performAttach must
 * run only once, while the owner is still INITIALIZED; it runs onAttachAction and then registers a
 * RestorerObserver.
 */
package app.savedstate

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.x0_2
import component.ComponentRegistry
import java.util.LinkedHashMap
import observers.RestorerObserver
import savedstate.SavedStateRegistryOwner

class SavedStateRestorer(
    val owner: SavedStateRegistryOwner,
    val onAttachAction: x0_2,
) {
    var isAttached = false
    var restoredState: Bundle? = null
    var pendingRestore = false
    val componentRegistry = ComponentRegistry(22)
    val components = LinkedHashMap<Any?, Any?>()
    var isEnabled = true

    fun performAttach() {
        val lifecycle = owner.lifecycle
        check(lifecycle.currentState == Lifecycle.State.INITIALIZED) { "Restarter must be created only during owner's initialization stage" }
        check(!isAttached) { "SavedStateRegistry was already attached." }

        // isAttached is set only after the action and the observer registration succeed, so if
        // either throws, a retry is not blocked by the second check.
        onAttachAction.invoke()
        lifecycle.addObserver(RestorerObserver(this, 2))
        isAttached = true
    }
}
