/*
 * Passes the event source to EventObject, which keeps it for getSource, and subclasses supply the
 * rest.
 */
package discovery;

import java.util.EventObject;

/**
 * A service discovery event.
 */
public abstract class ServiceEvent extends EventObject implements Cloneable {
    public ServiceEvent(Object source) {
        super(source);
    }
}
