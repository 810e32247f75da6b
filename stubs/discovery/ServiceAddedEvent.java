// Stand-in for Amazon WhisperLink (Fling SDK), which no registry serves: a service-added notice.
package discovery;

import model.Device;
import model.ServiceDescription;

public class ServiceAddedEvent {
    public ServiceAddedEvent(Device device, ServiceDescription service, String explorerId, int kind) {
    }
}
