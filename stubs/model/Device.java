// Stand-in for Amazon WhisperLink (Fling SDK), which no registry serves: its Thrift device, the fields common/DiscoveryManager2 reads.
package model;

import java.util.HashMap;

public class Device {
    public String uuid;
    public String cdsId;
    public int deviceType;
    public String accountHash;
    public HashMap<String, Object> routes = new HashMap<>();

    public Device() {
    }

    public Device(Device other) {
        uuid = other.uuid;
        cdsId = other.cdsId;
        deviceType = other.deviceType;
        accountHash = other.accountHash;
        routes = new HashMap<>(other.routes);
    }
}
