package remote.control.universal.tv.remotecontrol.utils.androidRemote;

import android.content.Context;

/**
 * Android TV remote: pairs over TLS with the app's client certificate on the pairing port, then
 * sends key codes over the remote connection.
 */
public class AndroidTVControl {
    private static AndroidTVControl instance = null;

    private static Context ctx;
    private AndroidConnectionListener listener;

    public static AndroidTVControl getInstance(Context context) {
        AndroidTVControl.ctx = context.getApplicationContext();
        if (AndroidTVControl.instance == null) {
            AndroidTVControl.instance = new AndroidTVControl();
        }
        return AndroidTVControl.instance;
    }

    public void setListener(AndroidConnectionListener listener) {
        this.listener = listener;
    }

    public void connect(String ip, int port, boolean isNewAndroidTV) {
    }

    /** The PIN the TV shows, as typed in the pairing prompt. */
    public void sendPin(String pin) {
    }

    public void keyPressed(int keyCode) {
    }

    public void disconnect() {
    }

    /** The pairing exchange, run off the main thread. */
    public static class AndroidPairingThread {
        public static void startPairing(AndroidPairingThread thread) {
        }
    }
}
