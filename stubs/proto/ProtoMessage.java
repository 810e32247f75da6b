// Stand-in for Amazon WhisperLink's Thrift enum contract, which no registry serves.
package proto;

public interface ProtoMessage {
}
