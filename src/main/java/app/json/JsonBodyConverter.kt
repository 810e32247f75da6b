/*
 * Decodes an HTTP response body into the Kotlin type given at construction. It uses one Json
 * instance that is built once and shared by every converter.
 */
package app.json

import okhttp3.ResponseBody as CallOwner
import java.io.IOException
import kotlin.reflect.KType as TargetType
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer
import retrofit2.Converter

class JsonBodyConverter(private val kType: TargetType) : Converter<CallOwner, Any?> {
    @Throws(IOException::class)
    override fun convert(body: CallOwner?): Any? {
        // A null body yields null, and use closes the body even if decoding throws.
        return body?.use {
            val bodyString = it.string() ?: return@use null
            json.decodeFromString(Json.Default.serializersModule.serializer(kType), bodyString)
        }
    }

    companion object {
        private val json = Json(builderAction = JsonConfigurator)
    }
}
