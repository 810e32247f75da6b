package remote.control.universal.tv.remotecontrol

import android.app.Application
import androidx.lifecycle.MutableLiveData
import remote.control.universal.tv.remotecontrol.utils.initFirebaseRemoteConfig

class RemoteApp : Application() {
    var canShowAoA = false
    var interOpen = false

    override fun onCreate() {
        super.onCreate()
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
