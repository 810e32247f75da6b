// Stand-in for Amazon WhisperLink (Fling SDK), which no registry serves: its device checker, as common/DiscoveryManager2 reads it.
package connectivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public final class DeviceChecker {
    public final Object owner;
    public final TransportChecker checker;
    public final ArrayList<Object> pendingDevices = new ArrayList<>();
    public final HashMap<Object, Object> results = new HashMap<>();
    public final ConnectivityVerifier.State state = new ConnectivityVerifier.State();
    public DeviceCheckThread worker;

    public DeviceChecker(Object owner, TransportChecker checker) {
        this.owner = owner;
        this.checker = checker;
    }

    // The devices' keys; the stand-in knows none.
    public static Collection<Object> toKeys(List<?> devices) {
        return new ArrayList<>();
    }
}
