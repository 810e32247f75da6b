package model

/** A Roku channel: its ECP id and name. */
data class AppInfo(val id: String, val name: String)
