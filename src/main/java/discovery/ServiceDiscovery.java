package discovery;

import java.io.Closeable;

/**
 * Finds services of a given type.
 */
public abstract class ServiceDiscovery implements Closeable {

    /**
     * Looks up services of the given type and reports them to the listener.
     */
    public abstract void queryService(String type, ServiceListener listener);
}
