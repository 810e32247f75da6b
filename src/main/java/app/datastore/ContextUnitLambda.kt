/*
 * Maps any Context to an empty list, through one shared static instance.
 */
package app.datastore

import android.content.Context

class ContextUnitLambda : (Context) -> List<Any?> {

    override fun invoke(it: Context): List<Any?> = emptyList()

    companion object {
        @JvmField
        val instance = ContextUnitLambda()
    }
}
