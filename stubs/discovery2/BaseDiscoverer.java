// Stand-in for Amazon WhisperLink's base of explorers that find nothing themselves, which no registry serves.
package discovery2;

import core.NetworkEvent;
import discovery.Registrar;

/**
 * Every method has an empty body and getTransportId gives null, so a subclass finds nothing unless
 * it overrides them.
 */
public abstract class BaseDiscoverer implements Discoverer {
    @Override
    public void startDiscovery() {
    }

    @Override
    public void destroy() {
    }

    @Override
    public void suspend() {
    }

    @Override
    public void resumeDiscovery() {
    }

    @Override
    public void restartDiscovery() {
    }

    @Override
    public void pauseDiscovery() {
    }

    @Override
    public void flush() {
    }

    @Override
    public String getTransportId() {
        return null;
    }

    @Override
    public void start(DeviceContext manager, Registrar registrar) {
    }

    @Override
    public void onNetworkEvent(NetworkEvent event) {
    }

    @Override
    public void refresh() {
    }

    @Override
    public void addDiscoveryRecord() {
    }

    @Override
    public void markDiscoverable() {
    }

    @Override
    public void markUndiscoverable() {
    }

    @Override
    public void search() {
    }

    @Override
    public void stopSearch() {
    }
}
