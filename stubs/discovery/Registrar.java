// Stand-in for Amazon WhisperLink (Fling SDK), which no registry serves: its registrar service, as common/DiscoveryManager2 calls it.
package discovery;

import android.support.v4.media.session.o_2;
import discovery2.Discoverer;
import model.Device;
import model.ServiceDescription;

public class Registrar {
    public DeviceRegistry deviceRegistry = new DeviceRegistry();
    public final RecordStore recordStore = new RecordStore();

    public void notifyServiceLost(Discoverer explorer, ServiceDescription service, Device device) {
    }

    public void notifyServiceAdded(ServiceAddedEvent event) {
    }

    // Its discovery record store.
    public static final class RecordStore {
        public o_2 getUpdate() {
            return null;
        }
    }
}
