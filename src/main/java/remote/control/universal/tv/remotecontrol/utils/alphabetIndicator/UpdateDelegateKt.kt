/*
 * Helpers that build an UpdateDelegate whose callback either receives the new value or ignores it.
 */
@file:JvmName("UpdateDelegateKt")

package remote.control.universal.tv.remotecontrol.utils.alphabetIndicator

fun <T> onUpdate(update: (T) -> Unit): UpdateDelegate<T> {
    return UpdateDelegate(update)
}

fun <T> onUpdate(update: () -> Unit): UpdateDelegate<T> {
    return UpdateDelegate<T> { update() }
}
