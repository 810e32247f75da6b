/*
 * Runnable that defers a single-string X5 call: mode 0 runs X5.b and any other mode runs X5.a, the
 * reverse of the mapping in X5FlagRunnable.
 */
package app.callbacks;

import com.inmobi.media.X5;

public final class X5NamedRunnable implements Runnable {
    public final int mode;
    public final String text;
    public final X5 target;

    public X5NamedRunnable(X5 x5, String str, int i) {
        this.mode = i;
        this.target = x5;
        this.text = str;
    }

    @Override
    public final void run() {
        int i = this.mode;
        String str = this.text;
        X5 x5 = this.target;
        switch (i) {
            case 0:
                X5.b(x5, str);
                return;
            default:
                X5.a(x5, str);
                return;
        }
    }
}
