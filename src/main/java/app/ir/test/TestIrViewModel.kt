package app.ir.test

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import model.RemoteDevice
import repository.SaveRepository

class TestIrViewModel(
    val saveRepo: SaveRepository,
    application: Application
) : AndroidViewModel(application) {

    val mutableDevice = MutableLiveData<HashMap<String, RemoteDevice>>()

    /**
     * Returns the same object as mutableDevice, so callers can still change it.
     */
    val device: MutableLiveData<HashMap<String, RemoteDevice>>
        get() = mutableDevice
}
