package scheduling;

/**
 * The scheduler that DnsSdState shares between threads.
 */
public interface Scheduler {}
