package ac.test.actions

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import repository.SaveRepository

class DeviceSaveViewModel(
    val saveRepo: SaveRepository,
    application: Application
) : AndroidViewModel(application) {

    val mutableResult = MutableLiveData<Any>()
    /**
     * Same object as mutableResult, not a read-only view.
     */
    val result = mutableResult

}
