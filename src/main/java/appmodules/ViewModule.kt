/*
 * Koin module registering the app's view models; each get() is resolved from the core and data
 * modules' definitions, and androidApplication() passes the Application given to startKoin.
 */
package appmodules

import ac.test.actions.DeviceSaveViewModel
import app.renrovik.RemoteViewModel
import app.roku.tasks.RokuViewModel
import app.ir.test.TestIrViewModel
import devices.DevicesViewModel
import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import remote.smarttv.keys.SavedDeviceViewModel
import tv.fragment.support.TvViewModel

object ViewModule {
    val module = module {
        viewModel { DevicesViewModel(get()) }
        viewModel { TestIrViewModel(get(), androidApplication()) }
        viewModel { TvViewModel(androidApplication()) }
        viewModel { DeviceSaveViewModel(get(), androidApplication()) }
        viewModel { RemoteViewModel(androidApplication()) }
        viewModel { SavedDeviceViewModel(get()) }
        viewModel { RokuViewModel(get()) }
    }
}
