package nodes;

/**
 * A tree node; iterating it yields its contents.
 */
public interface Node extends Iterable {}
