// Stand-in for Amazon WhisperLink (Fling SDK), which no registry serves: its connectivity verifier, as common/DiscoveryManager2 reads it.
package connectivity;

public final class ConnectivityVerifier {
    public TransportChecker transportChecker;
    public DeviceChecker deviceChecker;
    public boolean started;

    // A checker's phase.
    public static final class State {
        public void update(int phase, boolean flag) {
        }
    }
}
