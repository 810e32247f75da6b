// Stand-in for Amazon WhisperLink (Fling SDK), which no registry serves: its Thrift device, the fields common/DiscoveryManager2 reads and
// app/resources/ResourceDiscoveryHelper fills from an mDNS record.
package model;

import java.util.HashMap;

public class Device {
    public String uuid;
    public String cdsId;
    public int deviceType;
    public String accountHash;
    public HashMap<String, Object> routes = new HashMap<>();
    public String friendlyName;
    public String accountHint;
    public String family;
    public String additionalData;
    public int protocolVersion;
    public String uniqueId;
    public String authType;
    public String capabilities;
    public String firmwareVersion;
    public Object extendedInfo;

    public Device() {
    }

    /**
     * Copies only uuid, cdsId, deviceType, accountHash and a new map of the same Route objects,
     * leaving friendlyName and the rest at their defaults, while a Thrift-generated copy
     * constructor deep-copies every set field.
     */
    public Device(Device other) {
        uuid = other.uuid;
        cdsId = other.cdsId;
        deviceType = other.deviceType;
        accountHash = other.accountHash;
        routes = new HashMap<>(other.routes);
    }

    public void setDeviceType(int type) {
        deviceType = type;
    }

    public void setExtendedInfo(Object info) {
        extendedInfo = info;
    }

    public boolean isSameDevice(Device other) {
        return other != null && java.util.Objects.equals(uuid, other.uuid);
    }

    public void setProtocolVersion(int version) {
        protocolVersion = version;
    }

    public void putRoute(Route route, String channel) {
        routes.put(channel, route);
    }

    public boolean deepEquals(Device other) {
        return java.util.Objects.equals(uuid, other.uuid) && java.util.Objects.equals(friendlyName, other.friendlyName) && routes.equals(other.routes);
    }

    // Writes the uuid alone, as a struct.
    public void write(org.apache.thrift.protocol.TProtocol out) throws org.apache.thrift.TException {
        out.writeStructBegin(new org.apache.thrift.protocol.TStruct("Device"));
        out.writeFieldBegin(new org.apache.thrift.protocol.TField("uuid", (byte) 11, (short) 1));
        out.writeString(uuid);
        out.writeFieldEnd();
        out.writeFieldStop();
        out.writeStructEnd();
    }
}
