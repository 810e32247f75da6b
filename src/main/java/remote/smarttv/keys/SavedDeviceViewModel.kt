/*
 * Saves a device off the main thread: saveDevice launches SaveDeviceCoroutine, which inserts only
 * when no saved device has that name.
 */
package remote.smarttv.keys

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import repository.SaveRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import remote.control.universal.tv.remotecontrol.data.models.SavedDeviceModel

class SavedDeviceViewModel(
    val saveRepo: SaveRepository
) : ViewModel() {
    fun saveDevice(saveDevice: SavedDeviceModel): Job {
        // viewModelScope cancels the job when the ViewModel is cleared.
        return viewModelScope.launch(Dispatchers.IO){
            SaveDeviceCoroutine(this@SavedDeviceViewModel,saveDevice)
        }
    }
}
