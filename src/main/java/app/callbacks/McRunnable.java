/*
 * Runnable that defers a static Mc call on a stored Mc: mode 0 runs Mc.a, mode 1 runs Mc.c, and
 * any other mode runs Mc.b.
 */
package app.callbacks;

import com.inmobi.media.Mc;

public final class McRunnable implements Runnable {
    public final int mode;
    public final Mc target;

    public McRunnable(Mc mc, int i) {
        this.mode = i;
        this.target = mc;
    }

    @Override
    public final void run() {
        int i = this.mode;
        Mc mc = this.target;
        switch (i) {
            case 0:
                Mc.a(mc);
                return;
            case 1:
                Mc.c(mc);
                return;
            default:
                Mc.b(mc);
                return;
        }
    }
}
