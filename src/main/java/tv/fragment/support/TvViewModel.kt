package tv.fragment.support

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import model.RemoteDevice

class TvViewModel(application: Application) : AndroidViewModel(application) {
    val mutableRemote = MutableLiveData<RemoteDevice?>()
    /**
     * remote is the same object as mutableRemote, so it can be written through too.
     */
    val remote = mutableRemote
}
