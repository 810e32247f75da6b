// Stand-in for Amazon WhisperLink (Fling SDK), which no registry serves: its transport checker, as common/DiscoveryManager2 reads it.
package connectivity;

import java.util.ArrayList;

public final class TransportChecker {
    public final Object owner;
    public final ArrayList<Object> pending = new ArrayList<>();
    public final ConnectivityVerifier.State state = new ConnectivityVerifier.State();
    public TransportCheckThread worker;

    public TransportChecker(Object owner) {
        this.owner = owner;
    }
}
