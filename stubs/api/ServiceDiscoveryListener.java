// Stand-in for Amazon WhisperLink (Fling SDK), which no registry serves: the Thrift interface discovery2/EndpointDiscoveryService implements.
package api;

public interface ServiceDiscoveryListener {
}
