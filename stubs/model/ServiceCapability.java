// Stand-in for Amazon WhisperLink's (Fling SDK's) Thrift service-flag enum, which no registry serves; it knows no value by name.
package model;

import proto.ProtoMessage;

public final class ServiceCapability implements ProtoMessage {
    public static final ServiceCapability SYMMETRIC_DISCOVERY = new ServiceCapability();
    public static final ServiceCapability DIRECT_APP_CONNECTION = new ServiceCapability();
}
