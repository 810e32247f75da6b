/*
 * A node with no content: both children are the shared EMPTY instance, and iteration returns
 * EmptyIterator.INSTANCE.
 */
package nodes;

import java.util.Iterator;

import iterators.EmptyIterator;

public final class EmptyNode implements Node, ChildNodes {
    /**
     * The single shared instance; both child methods return it, so the empty node is its own child
     * at any index.
     */
    public static final EmptyNode EMPTY = new EmptyNode();

    @Override
    public final Node leftChild(int i) {
        return EMPTY;
    }

    @Override
    public final Node rightChild(int i) {
        return EMPTY;
    }

    @Override
    public final Iterator iterator() {
        return EmptyIterator.INSTANCE;
    }
}
