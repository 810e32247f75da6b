/*
 * Supplies a view model to a fragment on demand. The class is chosen by a fixed index, and the
 * view model is scoped to the store of an owner that storeProducer supplies. The owner is fetched
 * each time invoke runs, not when the creator is built.
 */
package app.renrovik

import ac.test.actions.DeviceSaveViewModel
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import app.ir.test.TestIrViewModel
import app.roku.tasks.RokuViewModel
import devices.DevicesViewModel
import kotlin.jvm.internal.Lambda
import remote.smarttv.keys.SavedDeviceViewModel
import tv.fragment.support.TvViewModel

class ViewModelCreator(
    val fragment: Fragment,
    storeProducer: StoreOwnerProducer,
    val caseIndex: Int
) : Lambda<Any>(0), () -> Any {

    /**
     * Whatever this returns is cast to ViewModelStoreOwner in invoke, so any other result throws
     * ClassCastException.
     */
    val storeProducer: () -> Any? = storeProducer

    // Builds the view model picked by caseIndex inside the store of the producer's owner.
    override fun invoke(): Any {
        val viewModelStoreOwner = storeProducer.invoke() as ViewModelStoreOwner
        val viewModelStore = viewModelStoreOwner.viewModelStore
        return q2.e_2.m1(
            when (caseIndex) {
                0 -> RemoteViewModel::class
                1 -> DeviceSaveViewModel::class
                2 -> DevicesViewModel::class
                3 -> RokuViewModel::class
                4 -> SavedDeviceViewModel::class
                5 -> TvViewModel::class
                else -> TestIrViewModel::class
            },
            viewModelStore,
            fragment.defaultViewModelCreationExtras,
            com.bumptech.glide.d_2.M(fragment)
        )
    }
}
