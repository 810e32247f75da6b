/*
 * Static wrappers over newer ActivityManager, SdkExtensions, WindowInsets and media-routing calls,
 * each fixing one argument.
 */
package app.callbacks;

import android.app.ActivityManager;
import android.graphics.Insets;
import android.media.RouteDiscoveryPreference;
import android.os.ext.SdkExtensions;
import android.view.WindowInsets;


import java.util.List;

public abstract class SdkCompat {
    public static List getLastProcessExitReason(ActivityManager activityManager, String str) {
        // Pid 0 matches all processes of the package, and a maximum of 1 keeps only the newest
        // exit record; the list is empty when there is none.
        return activityManager.getHistoricalProcessExitReasons(str, 0, 1);
    }

    public static int getExtensionVersion31() {
        // Extension level for API 31, versus 30 in getExtensionVersion30.
        return SdkExtensions.getExtensionVersion(31);
    }

    public static Insets getNavigationBarInsets(WindowInsets windowInsets) {
        // Mask 2 selects navigation bars; 16 below selects system gestures and 128 selects the
        // display cutout.
        return windowInsets.getInsets(2);
    }

    public static Insets getSystemGestureInsets(WindowInsets windowInsets) {
        return windowInsets.getInsets(16);
    }

    public static RouteDiscoveryPreference.Builder createRouteDiscoveryBuilder(List preferredFeatures) {
        // false turns active scanning off.
        return new RouteDiscoveryPreference.Builder(preferredFeatures, false);
    }

    public static List getProcessExitReasons(ActivityManager activityManager, String str) {
        // Same query as above, but it keeps up to ten records.
        return activityManager.getHistoricalProcessExitReasons(str, 0, 10);
    }

    public static void buildRouteDiscovery(RouteDiscoveryPreference.Builder builder) {
        builder.build();
    }

    public static int getExtensionVersion30() {
        return SdkExtensions.getExtensionVersion(30);
    }

    public static Insets getDisplayCutoutInsets(WindowInsets windowInsets) {
        return windowInsets.getInsets(128);
    }
}
