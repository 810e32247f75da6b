/*
 * Inserts a device through the view model's repository and suspends until the insert returns.
 */
package devices

import remote.control.universal.tv.remotecontrol.data.models.SavedDeviceModel

suspend fun saveDeviceJob(
    viewModel: DevicesViewModel,
    device: SavedDeviceModel
) {
    viewModel.deviceRepo.insert(device)
}
