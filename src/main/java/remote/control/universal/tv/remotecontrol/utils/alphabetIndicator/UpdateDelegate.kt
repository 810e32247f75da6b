/*
 * Property delegate that stores a value and calls update on each assignment after the first;
 * reading it before any assignment throws IllegalStateException.
 */
package remote.control.universal.tv.remotecontrol.utils.alphabetIndicator

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class UpdateDelegate<T>(val update: (T) -> Unit) : ReadWriteProperty<Any?, T> {
    var value: T? = null
    var set = false

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        if (!set) throw IllegalStateException("Property ${property.name} should be initialized before get.")
        return value as T
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        // The first assignment only initializes the value, so update never fires for it.
        val inited = set
        set = true
        this.value = value
        if (inited) {
            update.invoke(value)
        }
    }
}
