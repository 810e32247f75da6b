package appmodules

import ac.test.actions.DeviceSaveViewModel
import app.renrovik.RemoteViewModel
import devices.DevicesViewModel
import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

object ViewModule {
    val module = module {
        viewModel { DevicesViewModel(get()) }
        viewModel { DeviceSaveViewModel(get(), androidApplication()) }
        viewModel { RemoteViewModel(androidApplication()) }
    }
}
