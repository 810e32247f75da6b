// Stand-in for Amazon WhisperLink (Fling SDK), which no registry serves: its registry of known devices and their services, as common/DiscoveryManager2 calls it.
package discovery;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import model.Device;
import model.ServiceDescription;

public class DeviceRegistry {
    // Orders a device's services by id.
    public static final java.util.Comparator<ServiceDescription> serviceComparator = (first, second) -> first.serviceId.compareTo(second.serviceId);

    public final HashMap<String, DeviceRecord> records = new HashMap<>();

    public Device toDevice(Map.Entry<String, DeviceRecord> entry) {
        return entry.getValue().device;
    }

    public List<ServiceDescription> getServices(String uuid) {
        return null;
    }

    public void addService(ServiceDescription service, Device device) {
    }

    public boolean removeService(String uuid, String serviceId) {
        return false;
    }

    public Device getDevice(String uuid, boolean copy) {
        DeviceRecord record = records.get(uuid);
        return record == null ? null : record.device;
    }
}
