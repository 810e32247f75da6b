package app.dialogs

import remote.control.universal.tv.remotecontrol.utils.adDebugLog

/** The ad-loaded step of the language screen's interstitial: only logged. */
class ErrorDialogCallback(private val kind: Int) : () -> Unit {
    override fun invoke() = adDebugLog("language ad loaded ($kind)")
}
