/*
 * Runnable that later applies a static L8 method to a stored L8 instance: L8.a for mode 0 and L8.b
 * for any other mode.
 */
package app.callbacks;

import com.inmobi.media.L8;

public final class L8Runnable implements Runnable {
    public final int mode;
    public final L8 target;

    public L8Runnable(L8 l8, int i) {
        this.mode = i;
        this.target = l8;
    }

    @Override
    public final void run() {
        int i = this.mode;
        L8 l8 = this.target;
        switch (i) {
            case 0:
                L8.a(l8);
                return;
            default:
                L8.b(l8);
                return;
        }
    }
}
