// Stand-in for Amazon WhisperLink's Thrift service flags, which no registry serves: the flags its whisperplay.xml names.
package model;

import proto.ProtoMessage;

public enum ServiceFlag implements ProtoMessage {
    EMPTY_FLAGS, REQUIRE_DEVICE_CONN_INFO, REQUIRE_DEVICE, CONNECTABLE_WHILE_SLEEPING, REQUIRE_SYMMETRIC_DISCOVERY, HIGH_BANDWIDTH
}
