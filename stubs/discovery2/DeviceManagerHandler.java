// Stand-in for Amazon WhisperLink's (Fling SDK's) device manager service, which no registry serves: it adds no services.
package discovery2;

import java.util.List;
import model.Device;
import org.apache.thrift.TException;

public class DeviceManagerHandler {
    public void addServicesFromDevice(Device device, List services, String channel) throws TException {
    }
}
