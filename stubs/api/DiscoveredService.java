// Stand-in for Amazon WhisperLink (Fling SDK), which no registry serves: a service found on a device, as discovery2/EndpointDiscoveryService reports it.
package api;

import java.util.List;
import model.Device;
import model.ServiceDescription;

public class DiscoveredService {
    public Device device;
    public ServiceDescription service;
    public List channels;

    public DiscoveredService(Device device, ServiceDescription service, List channels) {
        this.device = device;
        this.service = service;
        this.channels = channels;
    }
}
