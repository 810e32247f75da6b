/*
 * Dialog button listener for a WebView JavaScript dialog. It keeps the JsResult and, on click,
 * passes it with the dialog and the button index to Ua.a for mode 0, Ua.b for mode 1 or Ua.c for
 * any other value.
 */
package app.callbacks;

import android.content.DialogInterface;
import android.webkit.JsResult;

import com.inmobi.media.Ua;

public final class JsResultClickListener implements DialogInterface.OnClickListener {
    public final JsResult result;
    public final int mode;

    public JsResultClickListener(JsResult jsResult, int i) {
        this.mode = i;
        this.result = jsResult;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int currentMode = this.mode;
        JsResult jsResult = this.result;
        switch (currentMode) {
            case 0:
                Ua.a(jsResult, dialogInterface, i);
                return;
            case 1:
                Ua.b(jsResult, dialogInterface, i);
                return;
            default:
                Ua.c(jsResult, dialogInterface, i);
                return;
        }
    }
}
