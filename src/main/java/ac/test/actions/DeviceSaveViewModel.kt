package ac.test.actions

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import database.AssetDbHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import model.RemoteDevice
import remote.control.universal.tv.remotecontrol.data.models.SavedDeviceModel
import repository.SaveRepository

class DeviceSaveViewModel(
    val saveRepo: SaveRepository,
    application: Application
) : AndroidViewModel(application) {

    val mutableResult = MutableLiveData<HashMap<String, RemoteDevice>>()
    /**
     * Same object as mutableResult, not a read-only view.
     */
    val result = mutableResult

    /** Reads the brand's AC remotes from AC.db into result, off the main thread. */
    fun getRemoteClassMap(brand: String) {
        viewModelScope.launch(Dispatchers.IO) { RemoteDeviceLoader(AssetDbHelper(getApplication(), 0), HashMap(), brand, this@DeviceSaveViewModel).load() }
    }

    /** Saves the device unless one of its name is saved already. */
    fun saveDevice(device: SavedDeviceModel) {
        viewModelScope.launch(Dispatchers.IO) { SaveDeviceCoroutine(this@DeviceSaveViewModel, device).save() }
    }

}
