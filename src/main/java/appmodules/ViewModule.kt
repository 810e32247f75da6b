package appmodules

import devices.DevicesViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

object ViewModule {
    val module = module {
        viewModel { DevicesViewModel(get()) }
    }
}
