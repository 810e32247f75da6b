// Stand-in for Amazon WhisperLink's registry of in-memory server transports (by service id), which no registry serves.
package util;

import java.util.HashMap;

public final class TransportRegistry {
    public final HashMap servers = new HashMap();

    public TransportRegistry(int kind) {
    }
}
