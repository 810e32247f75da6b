package app.json

import kotlin.Function1 as ValueCallback
import kotlinx.serialization.json.JsonBuilder

/**
 * Settings applied to the [JsonBuilder] of the shared Json instance used by [JsonBodyConverter].
 */
object JsonConfigurator : ValueCallback<JsonBuilder, Unit> {
    override fun invoke(db: JsonBuilder) {
        db.prettyPrint = true
        db.ignoreUnknownKeys = true
        db.isLenient = false
        // Null or invalid values for properties that have defaults fall back to the default.
        db.coerceInputValues = true
    }
}
