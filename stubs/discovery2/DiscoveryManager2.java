// Stand-in for Amazon WhisperLink's (Fling SDK's) discovery manager as app/discovery/mdns and app/schema/BridgeTask call it, which no registry serves:
// it has discovered no device.
package discovery2;

import java.util.ArrayList;

public class DiscoveryManager2 {
    public ArrayList getDiscoveredDevices() {
        return new ArrayList();
    }

    public model.Device findDevice(String uuid, Boolean known) {
        return null;
    }

    public static String snapshotOf(ArrayList devices) {
        return String.valueOf(devices.size());
    }

    public static void publishDevice(String uuid, ArrayList devices) {
    }
}
