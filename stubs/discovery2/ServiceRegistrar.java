// Stand-in for Amazon WhisperLink's (Fling SDK's) registrar service, which no registry serves: the members app/schema/BridgeTask calls; no service runs.
package discovery2;

import java.util.HashMap;
import java.util.HashSet;
import model.ServiceDescription;
import org.apache.thrift.transport.TTransport;

/**
 * The collections start empty and stay so; lookups give null, other calls do nothing.
 */
public class ServiceRegistrar {
    public final HashMap<String, Object> launchers = new HashMap<>();
    public final HashMap<String, Object> systemServices = new HashMap<>();
    public final HashMap<String, Object> runningServices = new HashMap<>();
    public final HashSet<String> startingServices = new HashSet<>();
    public final Store serviceStore = new Store();

    public TTransport getRunningService(String sid) {
        return null;
    }

    public void removeCallback(String sid) {
    }

    public void onIncomingConnection(String uuid, String address) {
    }

    public void deregisterService(ServiceDescription description) {
    }

    public static final class Store {
        public ServiceDescription findDescription(String uuid, String sid) {
            return null;
        }
    }
}
