/*
 * Exposes one shared static object for callers to synchronize on.
 */
package app.ads;

public abstract class LockHolder {
    public static final Object LOCK = new Object();
}
