// Stand-in for Amazon WhisperLink's transport options, which no registry serves.
package factory;

import java.util.HashMap;

public final class TransportOptions {
    public final HashMap values = new HashMap();

    public int getPriority() {
        Object priority = values.get(TransportOption.PRIORITY);
        return priority == null ? 0 : (Integer) priority;
    }
}
