/*
 * Runnable that defers a static Ya call on a stored instance: mode 0 runs Ya.a, mode 1 runs Ya.b,
 * and any other mode runs Ya.c.
 */
package app.callbacks;

import com.inmobi.media.Ya;

public final class YaRunnable implements Runnable {
    public final int mode;
    public final Ya target;

    public YaRunnable(Ya ya, int i) {
        this.mode = i;
        this.target = ya;
    }

    @Override
    public final void run() {
        int i = this.mode;
        Ya ya = this.target;
        switch (i) {
            case 0:
                Ya.a(ya);
                return;
            case 1:
                Ya.b(ya);
                return;
            default:
                Ya.c(ya);
                return;
        }
    }
}
