/*
 * Holds the last loaded remote device for observers; liveData is the same mutable object, not a
 * read-only view.
 */
package app.renrovik

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import model.RemoteDevice

class RemoteViewModel(application: Application) : AndroidViewModel(application) {
    val mutableLiveData = MutableLiveData<RemoteDevice?>()
    val liveData = mutableLiveData
}
