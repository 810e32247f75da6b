/*
 * Runnable that defers a two-string X5 call: mode 0 runs X5.c, 1 runs X5.b, 2 runs X5.a, and any
 * other value runs X5.d. Every branch passes first before second.
 */
package app.callbacks;

import com.inmobi.media.X5;

public final class X5StringPairRunnable implements Runnable {
    public final int mode;
    public final String first;
    public final String second;
    public final X5 target;

    public X5StringPairRunnable(X5 x5, String first, String second, int i) {
        this.mode = i;
        this.target = x5;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        int i = this.mode;
        X5 x5 = this.target;
        String second = this.second;
        // The locals are read in swapped order, but each call below still takes first, then
        // second.
        String first = this.first;
        switch (i) {
            case 0:
                X5.c(x5, first, second);
                return;
            case 1:
                X5.b(x5, first, second);
                return;
            case 2:
                X5.a(x5, first, second);
                return;
            default:
                X5.d(x5, first, second);
                return;
        }
    }
}
