// Stand-in for Amazon WhisperLink's (Fling SDK's) holder of its JmDNS manager, which no registry serves: app/discovery/mdns sets target and initialized,
// app/schema/BridgeTask's case 9 reads manager and started.
package wrapper;

public final class ActionWrapper {
    public Object target;
    public boolean initialized;
    public Object manager;
    public boolean started;
}
