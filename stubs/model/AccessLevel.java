// Stand-in for Amazon WhisperLink's Thrift AccessLevel enum, which no registry serves; it knows no value by name.
package model;

import proto.ProtoMessage;

public final class AccessLevel implements ProtoMessage {
    public static final AccessLevel LOCAL = new AccessLevel();
    public static final AccessLevel PROTECTED = new AccessLevel();
    public static final AccessLevel HIDDEN = new AccessLevel();

    public static AccessLevel fromValue(String name) {
        return null;
    }
}
