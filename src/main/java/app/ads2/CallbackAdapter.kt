package app.ads2

/** Runs [onComplete] when invoked; [kind] selects how it is called and what is returned. */
class CallbackAdapter(val kind: Int, val onComplete: (() -> Any?)?) : (Any?) -> Any? {
    /**
     * Kinds 0..25 null-safely run onComplete and return Unit; 26 requires onComplete and returns
     * its result.
     */
    override fun invoke(param: Any?): Any? {
        when (kind) {
            in 0..25 -> onComplete?.invoke()
            26 -> return onComplete!!.invoke()
            // Any other kind runs onComplete and ignores param.
            else -> onComplete?.invoke()
        }
        return Unit
    }
}
