/*
 * Holds the loaded RemoteDevice in live data and loads it on the IO dispatcher within the view
 * model's scope.
 */
package tv.fragment.support

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import database.AssetDbHelper
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import model.RemoteDevice

class TvViewModel(application: Application) : AndroidViewModel(application) {
    val mutableRemote = MutableLiveData<RemoteDevice?>()
    /**
     * remote is the same mutable object as mutableRemote, not a read-only view.
     */
    val remote = mutableRemote

    /** Reads the model's keys from the TV database into remote, off the main thread. */
    fun loadRemote(model: String) {
        // Each call starts from a new helper and an empty reference, so calls never merge results.
        viewModelScope.launch(Dispatchers.IO) { RemoteLoader(AssetDbHelper(getApplication(), 1), model, Ref.ObjectRef(), this@TvViewModel).load() }
    }
}
