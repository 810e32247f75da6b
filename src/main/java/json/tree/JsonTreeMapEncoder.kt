/*
 * Builds a JSON object from map entries that arrive as alternating key and value calls to
 * putElement. The expectingKey flag flips on each call: a key is kept in tag, and the next element
 * is stored under it in content, which toJsonObject wraps.
 */
package json.tree

import androidx.datastore.preferences.protobuf.q1_2
import json.Json
import json.JsonArray
import json.JsonArraySerializer
import json.JsonElement
import json.JsonObject
import json.JsonObjectSerializer
import json.JsonPrimitive

class JsonTreeMapEncoder(json: Json, nodeConsumer: (JsonElement) -> Unit, mode: Int) :
        AbstractJsonTreeEncoder(json, nodeConsumer, mode) {

    lateinit var tag : String
    var expectingKey = true

    override fun toJsonObject(): JsonElement = JsonObject(content)
    override fun putElement(key: String, element: JsonElement) {
        if(expectingKey) {
            // Keys must be primitives, and objects, arrays and any other element throw.
            if(element !is JsonPrimitive) {
                when (element) {
                    is JsonObject -> throw com.bumptech.glide.d_2.b(JsonObjectSerializer.descriptor)
                    is JsonArray -> throw com.bumptech.glide.d_2.b(JsonArraySerializer.descriptor)
                    else -> throw q1_2(0, 0)
                }
            }
            tag = element.content
            expectingKey = false
        } else {
            content[tag] = element
            expectingKey = true
        }
    }
}
