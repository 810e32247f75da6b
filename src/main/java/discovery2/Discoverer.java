package discovery2;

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
}
