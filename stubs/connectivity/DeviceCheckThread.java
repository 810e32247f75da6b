// Stand-in for Amazon WhisperLink (Fling SDK), which no registry serves: its device-check worker, which checks nothing here.
package connectivity;

public final class DeviceCheckThread extends Thread {
    public DeviceCheckThread(DeviceChecker checker, TransportChecker transports, ConnectivityVerifier.State state, Object owner) {
    }
}
