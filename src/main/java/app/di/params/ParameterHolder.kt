package app.di.params

import hc.ClassKey

import q2.CoroutineUtils

import qb.CollectionUtils

open class ParameterHolder(val values: List<Any?>) {

    var index: Int? = null

    /**
     * Moves to the next parameter and returns it if it is an instance of [clazz];
     * otherwise steps the index back and returns null.
     */
    open fun nextOfClass(clazz: ClassKey): Any? {
        if (values.isEmpty()) return null
        // Starts at 0 and advances one per call, capped at the last index: for three values, null,
        // 0, 1, 2, 2.
        val i = index?.let { i -> if (i < CoroutineUtils.lastIndex(values)) i + 1 else CoroutineUtils.lastIndex(values) } ?: 0
        index = i
        val indexParameter = values[i]?.takeIf { clazz.isInstance(it) }
        if (indexParameter == null) {
            // A mismatch or null value steps back, so the next call retries this slot.
            index = index?.let { if (it == 0) null else if (it > 0) it - 1 else 0 }
        }
        return indexParameter
    }

    final override fun toString(): String = "DefinitionParameters${CollectionUtils.toList(values)}"
}
