// Stand-in for one of Amazon WhisperLink's Thrift service enums, which no registry serves; ServiceDescriptor combines them.
package model;

import proto.ProtoMessage;

public final class ServiceFlag implements ProtoMessage {
}
