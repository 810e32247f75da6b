/*
 * Sends one key through RokuViewModel.sendKeyPress and prints any IOException instead of failing
 * the coroutine.
 */
package app.roku.tasks

import java.io.IOException

internal suspend fun keyPressCoroutine(viewModel: RokuViewModel, key: String) {
    try {
        RokuViewModel.sendKeyPress(viewModel, key)
    } catch (e: IOException) {
        e.printStackTrace()
    }
}
