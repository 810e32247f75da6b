/*
 * Abstract counter paired with a value; the static increase reads the count and stores it back
 * plus one through the subclass accessors.
 */
package app.ads;

public abstract class CounterBase {
    public static void increase(CounterBase counter) {
        counter.setCount(counter.getCount() + 1);
    }

    public abstract int getCount();

    public abstract Object getValue();

    public abstract void setCount(int count);
}
