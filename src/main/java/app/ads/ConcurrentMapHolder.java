/*
 * Holds a single thread-safe map, created empty when the holder is constructed.
 */
package app.ads;

import java.util.concurrent.ConcurrentHashMap;

public final class ConcurrentMapHolder {
    public final ConcurrentHashMap map;

    public ConcurrentMapHolder() {
        this.map = new ConcurrentHashMap();
    }
}
