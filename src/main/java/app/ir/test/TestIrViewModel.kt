/*
 * Holds the remotes found for a brand as a model-to-RemoteDevice map in LiveData. setUpTv fills
 * that map on an IO coroutine. The view model also carries the SaveRepository that the click
 * handler uses to store a chosen remote.
 */
package app.ir.test

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import database.AssetDbHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import model.RemoteDevice
import repository.SaveRepository

class TestIrViewModel(
    val saveRepo: SaveRepository,
    application: Application
) : AndroidViewModel(application) {

    val mutableDevice = MutableLiveData<HashMap<String, RemoteDevice>>()

    /**
     * device returns the same object as mutableDevice, not a read-only view.
     */
    val device: MutableLiveData<HashMap<String, RemoteDevice>>
        get() = mutableDevice

    /** Reads the brand's remotes from the TV database into device, off the main thread. */
    fun loadRemotes(brand: String) {
        // Each call starts a new load with a fresh map, so an earlier brand's remotes are not
        // merged in.
        viewModelScope.launch(Dispatchers.IO) { setUpTv(AssetDbHelper(getApplication(), 1), HashMap(), brand, this@TestIrViewModel) }
    }
}
