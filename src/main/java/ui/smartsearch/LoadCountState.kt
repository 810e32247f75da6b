package ui.smartsearch

import remote.control.universal.tv.remotecontrol.utils.adDebugLog

/** A search screen's ad or dialog step that only needs noting: the screen goes on from the other callbacks. */
class LoadCountState(private val kind: Int) : () -> Unit {
    override fun invoke() = adDebugLog("search step ($kind)")
}
