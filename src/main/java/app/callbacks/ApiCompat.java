/*
 * Static one-line wrappers over framework calls from API 33 (typed extras, package info flags,
 * predictive-back dispatch). Each one forwards its arguments and adds only fixed constants such as
 * extra keys, an empty flag set and back-callback priorities.
 */
package app.callbacks;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Messenger;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import com.inmobi.media.t6_2;

public abstract class ApiCompat {
    public static PackageManager.PackageInfoFlags createPackageInfoFlagsNone() {
        // Zero sets no flag, so only the default package info is requested.
        return PackageManager.PackageInfoFlags.of(0L);
    }

    public static OnBackInvokedCallback toBackCallback(Object obj) {
        // An argument that is not a callback fails here with ClassCastException rather than later
        // at registration.
        return (OnBackInvokedCallback) obj;
    }

    public static Object getClientMessenger(Intent intent) {
        // The typed lookup returns null when the extra is absent.
        return intent.getParcelableExtra("ClientCallbackMessenger", Messenger.class);
    }

    public static void registerDefaultBackCallback(OnBackInvokedDispatcher onBackInvokedDispatcher, OnBackInvokedCallback onBackInvokedCallback) {
        // Priority 0 is the default level.
        onBackInvokedDispatcher.registerOnBackInvokedCallback(0, onBackInvokedCallback);
    }

    public static void registerPriorityBackCallback(OnBackInvokedDispatcher onBackInvokedDispatcher, OnBackInvokedCallback callback) {
        // 1000000 is the overlay priority, so this callback is offered back events before
        // default-priority ones.
        onBackInvokedDispatcher.registerOnBackInvokedCallback(1000000, callback);
    }

    public static Object getTelemetryControlInfo(Intent intent) {
        return intent.getParcelableExtra("lpTelemetryControlInfo", t6_2.class);
    }
}
