package json.tree

import json.JsonElement

// Reads one element; objects are read inside the deep-recursive scope
fun StreamJsonDecoder.decodeStreamingJsonElement(): suspend DeepRecursiveScope<Unit, JsonElement>.(Unit) -> JsonElement = {
    when (reader.peekNextToken()) {
        // Only tokens 1, 0, 6 and 8 can begin an element; any other token fails the reader.
        1.toByte() -> readValue(true)
        0.toByte() -> readValue(false)
        6.toByte() -> readObject()
        8.toByte() -> readArray()
        else -> reader.fail("Can't begin reading element, unexpected token")
    }
}
