/*
 * Collects factories for one registry scope. Keyed factories go into a map under a key built from
 * each factory's key, and other factories go into a set. Registries compare equal by their
 * randomly generated scopeId, and hashCode uses the same value.
 */
package app.registry

import instance.Factory
import instance.KeyedFactory
import java.util.UUID

class InstanceRegistry(val enabled: Boolean) {
    val factories = HashSet<Factory>()
    val factoriesByKey = HashMap<String, KeyedFactory<*>>()

    val seenKeys = HashSet<String>()
    val orderedFactories = ArrayList<KeyedFactory<*>>()

    val scopeId: String = UUID.randomUUID().toString()

    fun registerFactory(instanceFactory: KeyedFactory<*>) {
        // A later factory whose key produces the same map key replaces the earlier one.
        this.factoriesByKey[instanceFactory.key.let { definition ->
            com.bumptech.glide.d_2.S(
                definition.qualifier,
                null,
                definition.type
            )
        }] = instanceFactory
    }

    fun addFactory(instanceFactory: Factory) {
        this.factories.add(instanceFactory)
    }

    override fun equals(other: Any?): Boolean = this === other || (other is InstanceRegistry && this.scopeId == other.scopeId)

    override fun hashCode(): Int = this.scopeId.hashCode()
}
