// Stand-in for Amazon WhisperLink's (Fling SDK's) transport-bridge error, which no registry serves: a Thrift transport error with its code.
package errors;

import org.apache.thrift.transport.TTransportException;

public class TransportBridgeException extends TTransportException {
    public final int code;

    public TransportBridgeException(int code) {
        this.code = code;
    }
}
