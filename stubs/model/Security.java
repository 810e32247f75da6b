// Stand-in for Amazon WhisperLink's Thrift Security enum, which no registry serves; it knows no value by name.
package model;

import proto.ProtoMessage;

public final class Security implements ProtoMessage {
    public static Security fromValue(String name) {
        return null;
    }
}
