package nodes;

/**
 * Stand-in for a library type the tree lacks, written from its users.
 * A tree node; iterating it yields its contents.
 */
public interface Node extends Iterable {}
