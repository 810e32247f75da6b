package discovery;

import java.util.EventListener;

/**
 * Listener for service updates.
 */
public interface ServiceListener extends EventListener {

    /**
     * A service has been added.
     */
    void serviceAdded(ServiceEvent event);

    /**
     * A service has been resolved.
     */
    void serviceResolved(ServiceEvent event);

    /**
     * A service has been removed.
     */
    void serviceRemoved(ServiceEvent event);

}
