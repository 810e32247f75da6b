package remote.control.universal.tv.remotecontrol.utils.androidRemote;

/** Outcome of an Android TV connection: paired and connected, failed, or the TV shows a PIN. */
public interface AndroidConnectionListener {
    void onConnected();

    void onConnectionFailed();

    void onPinRequested();
}
