package ui.smartsearch

import remote.control.universal.tv.remotecontrol.utils.adDebugLog

/** The ad-loaded step of an interstitial: only logged, the screen goes on from the other callbacks. */
class AdCallback(private val kind: Int) : () -> Unit {
    override fun invoke() = adDebugLog("ad loaded ($kind)")
}
