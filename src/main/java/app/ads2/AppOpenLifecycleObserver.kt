/*
 * Reads the showOpenAd flag on each lifecycle start and schedules a DelayedAction for the ad
 * manager only when the flag is already true.
 */
package app.ads2

import android.preference.PreferenceManager
import android.util.Log
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import timers.DelayedTask

class AppOpenLifecycleObserver(val appOpenManager: AppOpenAdManager) : DefaultLifecycleObserver {

    override fun onStart(owner: LifecycleOwner) {
        Log.d("AppOpenAdCalls", "onStart: ")
        logError("ON_START", "-->")
        val showAd = PreferenceManager.getDefaultSharedPreferences(appOpenManager.application)
            .getBoolean("showOpenAd", false)
        if (showAd){
            DelayedTask(DelayedAction(appOpenManager, 1), 10L)
        }else{
            logError("else", "-->")
        }
        // Written after the check, so the first start with the flag unset skips the ad.
        PreferenceManager.getDefaultSharedPreferences(appOpenManager.application).edit().putBoolean("showOpenAd",true).apply()
    }
}
