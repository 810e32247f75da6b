/*
 * Declares what a discoverer exposes: its name and id, attaching to a device context and
 * registrar, reacting to search-result state, and lifecycle controls. The default methods after
 * flush do nothing unless overridden.
 */
package discovery2;

import core.NetworkEvent;
import discovery.Registrar;
import platform.SearchResult;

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

    // What the discovery manager (common/DiscoveryManager2) calls besides; an explorer that has none of them does nothing.
    default String getTransportId() {
        // Implementations without a transport id report null here.
        return null;
    }

    /**
     * The default start ignores both arguments.
     */
    default void start(DeviceContext manager, Registrar registrar) {
    }

    default void onNetworkEvent(NetworkEvent event) {
    }

    default void refresh() {
    }

    default void addDiscoveryRecord() {
    }

    default void markDiscoverable() {
    }

    default void markUndiscoverable() {
    }

    default void search() {
    }

    default void stopSearch() {
    }
}
