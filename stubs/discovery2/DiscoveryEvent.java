// Stand-in for Amazon WhisperLink (Fling SDK), which no registry serves: the events a discovery callback hears.
package discovery2;

public enum DiscoveryEvent {
    SERVICE_UPDATE,
    REFRESH_COMPLETE
}
