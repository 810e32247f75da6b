package scheduling;

/**
 * Stand-in for a library type the tree lacks, written from its users.
 * The scheduler that DnsSdState shares between threads.
 */
public interface Scheduler {}
