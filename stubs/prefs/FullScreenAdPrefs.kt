// Stand-in for the in-house ad library's full-screen-ad flag (com.hm.admanagerx is not in the tree)
// that app/ads2/FullScreenCallbackRelay sets: kept in the default preferences.
package prefs

import android.content.Context
import android.preference.PreferenceManager

fun Context.setFullScreenAdShowing(showing: Boolean) {
    PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("isFullScreenAdShowing", showing).apply()
}
