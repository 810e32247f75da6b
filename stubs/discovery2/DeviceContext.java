// Stand-in for Amazon WhisperLink's explorer callback (its discovery manager's contract), which no registry serves; the first
// commit's merged common/DiscoveryManager2 implements it.
package discovery2;

import core.NetworkEvent;
import model.Device;
import model.DeviceServiceSet;
import model.ServiceDescription;

public interface DeviceContext {
    boolean deviceFound(Discoverer explorer, Device device);

    void onDeviceLost(Discoverer explorer, Device device);

    void onServiceFound(Discoverer explorer, DeviceServiceSet service);

    Device getDevice(String uuid);

    void onNetworkEvent(NetworkEvent event);

    void addService(Discoverer explorer, ServiceDescription service, Device device);

    void removeService(Discoverer explorer, ServiceDescription service, Device device);
}
