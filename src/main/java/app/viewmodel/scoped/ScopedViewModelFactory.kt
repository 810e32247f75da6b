/*
 * Bridges Android's ViewModelProvider to the scope. Each create call wraps the state provider and
 * the extras in a fresh ExtrasViewModelStore and resolves the fixed kClass with the given
 * qualifier from the scope.
 */
package app.viewmodel.scoped

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import app.viewmodel.extras.ExtrasViewModelStore
import koin.core.qualifier.Qualifier
import app.di.params.ParameterHolder
import koin.registry.RequestManagerHandle
import kotlin.reflect.KClass

class ScopedViewModelFactory(
    val kClass: KClass<*>,
    val scope: RequestManagerHandle,
    val qualifier: Qualifier?,
    val stateProvider: (() -> ParameterHolder)?,
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        val store = ExtrasViewModelStore(stateProvider, extras)
        // The lookup is keyed by kClass and qualifier, and the result is cast unchecked to T.
        return scope.resolve(
            parameters = { store },
            kClass = kClass,
            qualifier = qualifier
        ) as T
    }
}
