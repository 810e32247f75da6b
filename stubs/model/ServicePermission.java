// Stand-in for Amazon WhisperLink's (Fling SDK's) Thrift security enum, which no registry serves; it knows no value by name.
package model;

import proto.ProtoMessage;

public final class ServicePermission implements ProtoMessage {
    public static final ServicePermission REQUIRES_SECURE = new ServicePermission();
}
