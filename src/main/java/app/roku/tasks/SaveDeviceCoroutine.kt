/*
 * Inserts the device into SaveRepository only when the name count is zero, so a name already saved
 * is not added again.
 */
package app.roku.tasks

import android.util.Log
import remote.control.universal.tv.remotecontrol.data.models.SavedDeviceModel

internal suspend fun saveDeviceCoroutine(viewModel: RokuViewModel, device: SavedDeviceModel) {
    val repo = viewModel.saveRepo
    val name = device.name
    // This first count is only logged. The insert decision uses the second query.
    val existing1 = repo.countByName(name)
    Log.e("RokuViewModel", "saveDevice: $existing1")
    val existing2 = repo.countByName(name)
    if (existing2 == 0) {
        repo.insert(device)
    }
}
