package discovery2;

import core.NetworkEvent;
import discovery.Registrar;
import platform.SearchResult;

/**
 * Contract for each discoverer; getName is the value reported to discoverable listeners.
 */
public interface Discoverer
{
    String getName();

    String getId();

    void attach(DeviceContext device, AdManager registrar);

    void onStateChanged(SearchResult result);

    void startDiscovery();

    void destroy();

    void suspend();

    void resumeDiscovery();

    void restartDiscovery();

    void stop();

    void pauseDiscovery();

    void flush();

    // What the discovery manager (common/DiscoveryManager2) calls besides.
    String getTransportId();

    void start(DeviceContext manager, Registrar registrar);

    void onNetworkEvent(NetworkEvent event);

    void refresh();

    void addDiscoveryRecord();

    void markDiscoverable();

    void markUndiscoverable();

    void search();

    void stopSearch();
}
