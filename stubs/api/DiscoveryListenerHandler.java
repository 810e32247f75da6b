// Stand-in for Amazon WhisperLink's Thrift "discoverable" listener, which no registry serves.
package api;

import org.apache.thrift.TException;

public interface DiscoveryListenerHandler {
    void discoverableStarted(String explorerId) throws TException;

    void discoverableStopped(String explorerId) throws TException;
}
