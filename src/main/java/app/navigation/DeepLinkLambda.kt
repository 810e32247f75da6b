/*
 * Runs one of two actions chosen by kind, using the values bound in captured and extra. Kind 0
 * adds one named route argument to a DeepLinkBuilder's path or query string. Any other kind passes
 * three strings to an interstitial ad request.
 */
package app.navigation

import app.ads2.AdManager2
import app.ads2.AdPlacement
import devices.MyDevicesFragment
import devices.SaveDeviceAction
import network.DeepLinkBuilder
import remote.control.universal.tv.remotecontrol.ui.MainActivity
import androidx.navigation.NavType
import kotlinx.serialization.KSerializer
import routing.PathNavType

class DeepLinkLambda(
    val kind: Int,
    val captured: Any?,
    val extra: Any?,
) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(
        arg1: Any?,
        arg2: Any?,
        arg3: Any?,
    ): Any? = when (kind) {
        // Appends one route argument to the path or to the query of the builder
        0 -> {
            val argumentsInPattern = captured as Map<String, List<String>>
            val this_ = extra as DeepLinkBuilder
            val position = arg1 as Int
            val name = arg2 as String
            val type = arg3 as NavType<*>

            // The !! throws when name is absent from the map. A present name with an empty list
            // gets past this line but fails the single-value check on the path branch.
            val values = argumentsInPattern[name]!!
            // An argument goes to the path only when its type is not a PathNavType and the
            // serializer's descriptor marks the element at position as required. Otherwise it goes
            // to the query.
            val argumentKind =
                if (type !is PathNavType && !(this_.serializer as KSerializer<*>).descriptor.isElementOptional(position)) {
                    AdAlreadyLoadedState.PATH
                } else {
                    AdAlreadyLoadedState.QUERY
                }
            when (argumentKind) {
                AdAlreadyLoadedState.PATH -> {
                    require(values.size == 1) {
                        "Expected one value for argument $name, found ${values.size}values instead."
                    }
                    // For example, path "/item" and value "42" become "/item/42".
                    this_.path = this_.path + "/" + values.single()
                }

                AdAlreadyLoadedState.QUERY -> {
                    // Each value adds its own name=value pair, so name tag with values a and b on
                    // an empty query gives "?tag=a&tag=b".
                    values.forEach {
                        val prefix = if (this_.query.isEmpty()) "?" else "&"
                        this_.query = this_.query + prefix + name + "=" + it
                    }
                }
            }
            Unit
        }

        // Shows the saved-remotes interstitial ad with two follow-up actions
        else -> {
            val activity = captured as MainActivity
            val fragment = extra as MyDevicesFragment
            val type = arg1 as String
            val model = arg2 as String
            val name = arg3 as String

            // Both actions carry the same fragment and strings and differ only in their last
            // argument, 0 or 1.
            AdManager2.showInterstitial(
                AdManager2.instance,
                activity,
                AdPlacement.INTER_AD_ALREADY_SAVED_REMOTES,
                null,
                SaveDeviceAction(fragment, type, model, name, 0),
                SaveDeviceAction(fragment, type, model, name, 1),
                244,
            )
            Unit
        }
    }
}
