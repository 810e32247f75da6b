package remote.smarttv.keys

import remote.control.universal.tv.remotecontrol.data.models.SavedDeviceModel

// Stores the device only when none with the same name is saved yet.
internal suspend fun SaveDeviceCoroutine(viewModel: SavedDeviceViewModel, device: SavedDeviceModel) {
    // A matching name counts as a duplicate, whatever the other fields hold.
    val savedDevice = viewModel.saveRepo.countByName(device.name)
    if (savedDevice == 0){
        viewModel.saveRepo.insert(device)
    }
}
