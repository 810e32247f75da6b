// Stand-in for Amazon WhisperLink's (Fling SDK's) connection transport over Thrift, which no registry serves: the header fields app/schema/BridgeTask
// copies and the members it calls.
package link;

import java.util.Map;
import model.Device;
import model.ServiceDescription;
import org.apache.thrift.transport.TTransport;

public abstract class WhisperTransport extends TTransport {
    public boolean headersWritable;
    public ServiceDescription serviceInfo;
    public Device device;
    public Device cachedDevice;
    public int protocolVersion;
    public String channel;
    public int accessLevel;
    public String callbackId;
    public String connectionId;
    public String appId;
    public String appVersion;
    public String remoteAddress;
    public int encodingVersion;
    public String nonce;
    public String certificate;
    public String authToken;
    public int authFlags;
    public String appConnectionInfo;
    public boolean directAppConnection;
    public String name;
    public Map<String, String> responseHeaders;
    public TTransport associatedTransport;
    public int responseCode;

    public abstract String getRemoteUuid();

    public abstract void markConnected();
}
