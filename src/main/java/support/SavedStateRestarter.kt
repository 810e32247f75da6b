/*
 * Provides Bundles to a SavedStateRegistry, and the constructor used decides the behaviour. Only
 * the registry constructor registers the provider, under CLASSES_KEY, and its owner is an empty
 * insertion-ordered set that is written out on save. The activity form returns an empty Bundle.
 */
package support

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.savedstate.SavedStateRegistry
import runtime.RuntimeHelpers

// kind 0 saves state for an activity, kind 1 saves the set of classes to restore
class SavedStateRestarter : SavedStateRegistry.SavedStateProvider {

    val kind: Int
    val owner: Any

    constructor(registry: SavedStateRegistry) {
        kind = 1
        owner = LinkedHashSet<Any?>()
        // The registry rejects a key that is already registered, so each registry can hold only
        // one such instance.
        registry.registerSavedStateProvider(CLASSES_KEY, this)
    }

    constructor(owner: AppCompatActivity) {
        kind = 0
        this.owner = owner
    }

    override fun saveState(): Bundle {
        return when (kind) {
            0 -> {
                val bundle: Bundle = Bundle()
                (owner as AppCompatActivity).delegate.javaClass
                bundle
            }

            else -> {
                RuntimeHelpers.prepare()
                val bundle: Bundle = bundleOf()
                // Copies the set in iteration order, and an empty set still writes an empty list.
                bundle.putStringArrayList("classes_to_restore", ArrayList((owner as Set<String>).toList()))
                bundle
            }
        }
    }

    companion object {
        private const val CLASSES_KEY: String = "androidx.savedstate.Restarter"
    }
}
