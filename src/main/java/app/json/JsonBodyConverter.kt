package app.json

import http.CallOwner
import java.io.IOException
import prefs.AdPrefs
import reflect.TargetType
import serialization.Json

class JsonBodyConverter(private val kType: TargetType) : ResponseConverter {
    @Throws(IOException::class)
    override fun convert(body: CallOwner?): Any? {
        return body?.use {
            // A null body string yields null without decoding; use closes the body on every path,
            // including a decoding failure.
            val bodyString = it.string() ?: return@use null
            json.decodeFromString(AdPrefs.serializer(Json.Default.serializersModule, kType), bodyString)
        }
    }

    companion object {
        private val json = com.bumptech.glide.d_2.c(JsonConfigurator)
    }
}
