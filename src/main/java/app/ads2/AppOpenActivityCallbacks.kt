package app.ads2

import android.app.Activity
import android.app.Application
import android.os.Bundle

/** Tracks the started activity for the app open ad manager. */
class AppOpenActivityCallbacks(val appOpenManager: AppOpenAdManager) : Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {
        // Remember the activity unless an ad is currently showing.
        if (!appOpenManager.isAdShowing) {
            // While an ad is showing, currentActivity keeps its earlier value.
            appOpenManager.currentActivity = activity
        }
    }

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        // Both fields are cleared when any activity is destroyed, even one that is not the current
        // activity.
        appOpenManager.fullScreenContent = null
        appOpenManager.currentActivity = null
    }
}
