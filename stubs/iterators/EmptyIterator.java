package iterators;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Stand-in for a library type the tree lacks, written from its users.
 * An iterator with nothing to yield.
 */
public final class EmptyIterator implements Iterator {
    public static final EmptyIterator INSTANCE = new EmptyIterator();

    @Override
    public boolean hasNext() {
        return false;
    }

    @Override
    public Object next() {
        throw new NoSuchElementException();
    }
}
