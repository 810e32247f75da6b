/*
 * Decodes a JSON object as a map by walking it as alternating key and value slots. Each key yields
 * two indices, and the index field tracks the current slot for both naming and element lookup.
 */
package json.tree

import descriptors.TypeArgDescriptor
import json.Json
import json.JsonElement
import json.JsonObject
import json.JsonPrimitive
import nodes.MapUtils

class JsonTreeMapDecoder(json: Json, override val value: JsonObject) :
    AbstractJsonTreeDecoder(json, value) {
    val keys = value.keys.toList()
    val size: Int = keys.size * 2
    var index = -1

    override fun elementName(descriptor: TypeArgDescriptor, index: Int): String {
        // Indices 0 and 1 name keys[0], and 2 and 3 name keys[1].
        val i = index / 2
        return keys[i]
    }

    override fun decodeElementIndex(descriptor: TypeArgDescriptor): Int {
        if(index < size - 1) {
            index++
            return index
        }
        return -1
    }

    override fun endStructure(descriptor: TypeArgDescriptor) {}

    // even positions are keys, odd positions are the values stored under them
    override fun elementForTag(tag: String): JsonElement =
            if(index % 2 == 0) JsonPrimitive(tag) else MapUtils.getValue<String, JsonElement>(tag, value)
}
