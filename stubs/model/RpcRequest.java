// Stand-in for Amazon WhisperLink's Thrift callback service client, which no registry serves: its protocols and sequence id.
package model;

import org.apache.thrift.protocol.TProtocol;

public final class RpcRequest {
    public TProtocol inputProtocol;
    public TProtocol outputProtocol;
    public int sequenceId;
}
