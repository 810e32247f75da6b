// Stand-in for Amazon WhisperLink (Fling SDK), which no registry serves: a callback notification that discovery2/EndpointDiscoveryService fills.
package events;

public class DeviceNotification {
    public Object handler;
    public Object method;
    public Object callback;
    public Object filter;
    public Object store;
    public Object registry;
}
