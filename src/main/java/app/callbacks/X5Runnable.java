/*
 * Runnable that defers an argument-free static X5 call on a stored instance: mode 0 runs X5.c,
 * mode 1 runs X5.b, and any other mode runs X5.a.
 */
package app.callbacks;

import com.inmobi.media.X5;

public final class X5Runnable implements Runnable {
    public final int mode;
    public final X5 target;

    public X5Runnable(X5 x5, int i) {
        this.mode = i;
        this.target = x5;
    }

    @Override
    public final void run() {
        int i = this.mode;
        X5 x5 = this.target;
        switch (i) {
            case 0:
                X5.c(x5);
                return;
            case 1:
                X5.b(x5);
                return;
            default:
                X5.a(x5);
                return;
        }
    }
}
