package app.ads2

import callback.ValueCallback
import callback.VoidCallback
import remote.control.universal.tv.remotecontrol.utils.alphabetIndicator.invokeUpdateAction

/** Runs [onComplete] when invoked; [kind] selects how it is called and what is returned. */
class CallbackAdapter(val kind: Int, val onComplete: VoidCallback?) : ValueCallback<Any?> {
    /**
     * Kinds 0..25 null-safely run onComplete and return Unit; 26 requires onComplete and returns
     * its result.
     */
    override fun invoke(param: Any?): Any {
        when (kind) {
            in 0..25 -> onComplete?.invoke()
            26 -> return onComplete!!.invoke()
            else -> {
                // Any other kind passes param through.
                return invokeUpdateAction(onComplete, param)
            }
        }
        return Unit
    }
}
