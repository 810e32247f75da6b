// Stand-in for Amazon WhisperLink's Thrift enum contract (a value), which no registry serves.
package proto;

public interface ProtoMessage {
    int getValue();
}
