// Stand-in for the in-house ad library's log-name helper (com.hm.admanagerx is not in the tree) that
// app/ads2/FullScreenCallbackRelay calls: a placement's name and the separator, as the loaders write them.
package keys

import app.ads2.AdPlacement

object AdConfigKeys {
    fun appendPrefix(placement: AdPlacement, builder: StringBuilder, separator: Char) {
        builder.append(placement.name).append(separator)
    }
}
