// Stand-in for Amazon WhisperLink's Thrift AccessLevel enum, which no registry serves; it knows no value by name.
package model;

import proto.ProtoMessage;

public final class AccessLevel implements ProtoMessage {
    public static AccessLevel fromValue(String name) {
        return null;
    }
}
