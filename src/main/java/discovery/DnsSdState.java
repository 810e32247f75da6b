/*
 * Holds two static fields shared across threads: an AtomicReference and a volatile Scheduler.
 */
package discovery;

import java.util.concurrent.atomic.AtomicReference;

import scheduling.Scheduler;

public abstract class DnsSdState {
    public static final AtomicReference state = new AtomicReference<>();
    public static volatile Scheduler executor;
}
