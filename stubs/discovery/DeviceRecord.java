// Stand-in for Amazon WhisperLink (Fling SDK), which no registry serves: a known device and the explorers that found it.
package discovery;

import discovery2.Discoverer;
import model.Device;

public class DeviceRecord {
    public Device device;

    public DeviceRecord(Object services, Device device) {
        this.device = device;
    }

    public boolean update(Discoverer explorer, Device device) {
        return false;
    }

    public boolean removeExplorer(Discoverer explorer) {
        return false;
    }
}
