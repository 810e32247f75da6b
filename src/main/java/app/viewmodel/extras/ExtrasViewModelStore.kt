/*
 * Supplies constructor parameters for a view model. SavedStateHandle requests are answered from
 * the CreationExtras, and all others from the values copied out of the optional callback's holder,
 * or from an empty list when there is no callback.
 */
package app.viewmodel.extras

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import app.di.params.ParameterHolder
import kotlin.reflect.KClass

class ExtrasViewModelStore(
    voidCallback: (() -> ParameterHolder)?,
    val extras: CreationExtras
) : ParameterHolder(voidCallback?.invoke()?.values?.toMutableList() ?: arrayListOf()) {
    @Suppress("UNCHECKED_CAST")
    override fun <T> nextOfClass(clazz: KClass<*>): T {
        // The match uses exact KClass equality, so subclasses of SavedStateHandle go to the
        // superclass lookup.
        return if (clazz == SavedStateHandle::class) {
            extras.createSavedStateHandle()
        } else {
            super.nextOfClass(clazz)
        } as T
    }
}
