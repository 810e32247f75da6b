package remote.control.universal.tv.remotecontrol

import android.app.Application
import androidx.lifecycle.MutableLiveData
import appmodules.CoreModule
import appmodules.DataModule
import appmodules.ViewModule
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin
import org.koin.core.logger.Level
import remote.control.universal.tv.remotecontrol.utils.initFirebaseRemoteConfig

class RemoteApp : Application() {
    var canShowAoA = false
    var interOpen = false

    // The brand lists, A-Z. Fixed until the IR databases exist; the IR ones are then their
    // manufacturers (the IR TV names are spelled as in the TV database, e.g. "LG_TV").
    val irTvBrands = listOf(
        "Aiwa", "Akai", "Bush", "Changhong", "Daewoo", "Grundig", "Haier", "Hisense", "Hitachi",
        "JVC", "Konka", "LG_TV", "Mitsubishi", "Onida", "Panasonic_TV", "PHILIPS_TV", "Pioneer",
        "SamsungTV", "Sanyo", "Sharp", "Skyworth", "Sony", "TCL", "Thomson", "Toshiba", "Vestel",
        "Videocon", "Vizio", "Xiaomi"
    )
    val irAcBrands = listOf(
        "AUX", "Blue Star", "Carrier", "Chigo", "Daikin", "Electrolux", "Fujitsu", "Godrej", "Gree",
        "Haier", "Hisense", "Hitachi", "Kelvinator", "LG", "Lloyd", "Midea", "Mitsubishi",
        "O General", "Panasonic", "Samsung", "Sharp", "TCL", "Toshiba", "Trane", "Voltas",
        "Whirlpool", "York"
    )
    val smartTvBrands = listOf(
        "Grundig", "Haier", "Hisense", "Hitachi", "Insignia", "JVC", "LG", "Panasonic", "PHILIPS",
        "Samsung", "Sanyo", "Sharp", "Skyworth", "Sony", "TCL", "Thomson", "Toshiba", "Vizio", "Xiaomi"
    )

    override fun onCreate() {
        super.onCreate()
        startKoin {
            androidContext(this@RemoteApp)
            // Koin 3.1 times module loading at INFO through a kotlin.time class that the current
            // Kotlin runtime reshaped, so only errors are logged.
            androidLogger(Level.ERROR)
            modules(CoreModule.module, DataModule.module, ViewModule.module)
        }
        // Defaults first, so every remote-config reader has its value before the splash asks.
        initFirebaseRemoteConfig()
    }

    companion object {
        var _isFirstLaunch = false
        var _sessionCount = 0
        var consentRequested = false
        var isHavingFASTest = false
        var inAppUsageCounter = false
        var isLangAdLimitPerSessionReached = false
        var isEventLoggingEnabled = true
        var languageAdEnabled = false
        var bottomBarClickCount = 0

        val isPremium = MutableLiveData<Boolean>()
        val liveData = MutableLiveData<Any?>()
        val sharedLiveData = MutableLiveData<Any?>()
        val pendingEvent = MutableLiveData<Any?>()
        val premiumLiveData = MutableLiveData<Any?>()
        val premiumStatusLiveData = MutableLiveData<Any?>()
        val premiumRefreshLiveData = MutableLiveData<Any?>()
    }
}
