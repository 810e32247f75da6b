// Stand-in for Amazon WhisperLink's Thrift route, which no registry serves: a device's addresses and ports.
package model;

public final class Route {
    public String uri;
    public String ipv4;
    public String ipv6;
    public int unsecurePort;
    public int securePort;

    public void setUnsecurePort(int port) {
        unsecurePort = port;
    }

    public void setSecurePort(int port) {
        securePort = port;
    }
}
