package app.activityresult

import androidx.activity.result.ActivityResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import contract.ActivityResultContract
import utils.BundleUtils

/**
 * A [LifecycleEventObserver] that tracks the lifecycle of the owner of a registration in
 * [ActivityResultRegistry] and invokes the registered callback when results are available.
 */
class ActivityResultObserver<I, O>(
    private val registry: ActivityResultRegistry,
    private val key: String,
    private val callback: ActivityResultCallback<O>,
    private val contract: ActivityResultContract<I, O>
) : LifecycleEventObserver {
    /**
     * Between ON_STOP and ON_START there is no launcher entry for this key.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (Lifecycle.Event.ON_START == event) {
            // Register the callback again and deliver any results that arrived meanwhile
            registry.mLauncherToKey[key] = RegistryLauncher(contract, callback)
            if (registry.pendingResults.containsKey(key)) {
                // The pending value is assumed to be of type O already.
                @Suppress("UNCHECKED_CAST") val result = registry.pendingResults[key] as O
                // Removed before the callback, so each pending result is delivered once.
                registry.pendingResults.remove(key)
                callback.onActivityResult(result)
            }
            // A saved result is parsed through the contract and delivered after any pending one.
            val data = BundleUtils.getParcelable<ActivityResult>(registry.savedState, key)
            if (data != null) {
                registry.savedState.remove(key)
                callback.onActivityResult(contract.parseResult(data.resultCode, data.data))
            }
        } else if (Lifecycle.Event.ON_STOP == event) {
            registry.mLauncherToKey.remove(key)
        } else if (Lifecycle.Event.ON_DESTROY == event) {
            // ON_DESTROY drops the whole registration, not just the launcher.
            registry.unregister(key)
        }
    }

}
