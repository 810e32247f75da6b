package handlers

import remote.control.universal.tv.remotecontrol.utils.adDebugLog

/** The status step of an interstitial: only logged, the screen goes on from the other callbacks. */
class InterstitialCallback(private val kind: Int) : (Any?) -> Any? {
    override fun invoke(status: Any?) = adDebugLog("ad status ($kind): $status")
}
