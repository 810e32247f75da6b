package app.dataresult

/** An ad's outcome as the splash logs it. */
class AdResult(val placement: String, val loaded: Boolean)
