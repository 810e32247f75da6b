/*
 * A Node that also returns a left child and a right child for an int argument.
 */
package nodes;

public interface ChildNodes extends Node {

    public abstract Node leftChild(int i);

    public abstract Node rightChild(int i);
}
