/*
 * Renames the stored device with the given id through the view model's repository.
 */
package devices

suspend fun updateDeviceJob(
    viewModel: DevicesViewModel,
    id: Long,
    name: String
) {
    viewModel.deviceRepo.updateDeviceName(id, name)
}
