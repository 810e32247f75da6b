// Stand-in for Amazon WhisperLink's (Fling SDK's) connection router, which no registry serves: the members app/schema/BridgeTask's case 11 reads.
package discovery2;

import org.apache.thrift.transport.TTransport;
import platform.NamedThreadPool;

public class ConnectionRouter {
    public static final long LAUNCH_TIMEOUT_MS = 5000L;
    public NamedThreadPool executor;
    public ServiceRegistrar registrar;
    public String tag;
    public boolean secure;
    public String channelName;

    public static String metricName(String prefix, TTransport transport) {
        return prefix;
    }
}
