// Stand-in for Amazon WhisperLink (Fling SDK), which no registry serves: an entry of its discovery table.
package discovery;

import model.Device;

public class DeviceRecordEntry {
    public Device device;
}
