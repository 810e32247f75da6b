// Stand-in for Amazon WhisperLink (Fling SDK), which no registry serves: the event type of discovery2/EndpointDiscoveryService's callbacks.
package api;

public class LifecycleScopes {
}
