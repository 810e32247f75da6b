// Stand-in for Amazon WhisperLink's (Fling SDK's) network util, which no registry serves: it reads no interface, so it gives no address.
package network;

public final class NetworkUtils {
    public static String getLocalIpAddress() {
        return null;
    }
}
