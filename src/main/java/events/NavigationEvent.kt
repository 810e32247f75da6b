package events

/** A Home tile: the analytics event it logs and where it goes, with one string argument. */
data class NavigationEvent(val eventName: String, val argKey: String, val argValue: String, val destinationId: Int)
