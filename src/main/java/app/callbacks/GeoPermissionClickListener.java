/*
 * Dialog button listener for a WebView geolocation prompt. It keeps the permission callback and
 * the requesting origin. On click it forwards both, with the dialog and the pressed button index,
 * to Ua.a when mode is 0 or to Ua.b for any other mode.
 */
package app.callbacks;

import android.content.DialogInterface;
import android.webkit.GeolocationPermissions;

import com.inmobi.media.Ua;

public final class GeoPermissionClickListener implements DialogInterface.OnClickListener {
    public final GeolocationPermissions.Callback callback;
    public final int mode;
    /**
     * The web origin string handed unchanged to whichever Ua method runs.
     */
    public final String origin;

    public GeoPermissionClickListener(GeolocationPermissions.Callback callback, String str, int i) {
        this.mode = i;
        this.callback = callback;
        this.origin = str;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int currentMode = this.mode;
        String str = this.origin;
        GeolocationPermissions.Callback callback = this.callback;
        switch (currentMode) {
            case 0:
                Ua.a(callback, str, dialogInterface, i);
                return;
            default:
                Ua.b(callback, str, dialogInterface, i);
                return;
        }
    }
}
