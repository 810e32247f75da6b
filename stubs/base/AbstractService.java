// Stand-in for Amazon WhisperLink (Fling SDK), which no registry serves: the base of its services, the members discovery2/EndpointDiscoveryService overrides.
package base;

import model.ServiceDescription;
import org.apache.thrift.TProcessor;

public abstract class AbstractService {
    public abstract Object getSelf();

    public abstract Class[] getEventTypes();

    public abstract ServiceDescription getServiceType();

    public abstract TProcessor createSearchCallback();
}
