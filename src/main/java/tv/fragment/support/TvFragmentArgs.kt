/*
 * Holds the name and model strings for the remote screens, comparing and hashing by both values.
 */
package tv.fragment.support

import android.os.Bundle

class TvFragmentArgs(
    val name: String,
    val model: String,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TvFragmentArgs) return false
        if (name != other.name) return false
        return model == other.model
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + model.hashCode()
        return result
    }

    override fun toString(): String {
        return "TvFragmentArgs(name=$name, model=$model)"
    }

    /**
     * If either key is missing or null in the bundle, fromBundle throws a NullPointerException
     * instead of returning args.
     */
    companion object {
        /** Reads the two arguments the nav graph gives the remote screens (both have defaults there). */
        @JvmStatic
        fun fromBundle(bundle: Bundle) = TvFragmentArgs(bundle.getString("name")!!, bundle.getString("model")!!)
    }
}
