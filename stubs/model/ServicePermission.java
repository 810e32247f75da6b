// Stand-in for one of Amazon WhisperLink's Thrift service enums, which no registry serves; ServiceDescriptor combines them.
package model;

import proto.ProtoMessage;

public final class ServicePermission implements ProtoMessage {
    public final int value;

    public ServicePermission(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
