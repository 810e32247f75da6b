/*
 * A three-argument function that ignores its inputs and returns null.
 */
package app.select

val NullRegisterFunction: (Any?, Any?, Any?) -> Any? = { _, _, _ -> null }
