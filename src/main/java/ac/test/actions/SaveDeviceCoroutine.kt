/*
 * Inserts the device through the view model's repository only when no saved entry shares its name.
 */
package ac.test.actions

import remote.control.universal.tv.remotecontrol.data.models.SavedDeviceModel

class SaveDeviceCoroutine(
    private val viewModel: DeviceSaveViewModel,
    private val device: SavedDeviceModel
) {

    suspend fun save() {
        val count = viewModel.saveRepo.countByName(device.name)
        if (count == 0) viewModel.saveRepo.insert(device)
    }
}
