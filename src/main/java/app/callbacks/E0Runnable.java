package app.callbacks;

import cc.a_2;

import com.inmobi.media.e0_2;

/**
 * Mode 0 passes the listener to e0_2.b and any other value passes it to e0_2.a.
 */
public final class E0Runnable implements Runnable {
    public final a_2 listener;
    public final int mode;

    public E0Runnable(int i, a_2 listener) {
        this.mode = i;
        this.listener = listener;
    }

    @Override
    public final void run() {
        int i = this.mode;
        a_2 listener = this.listener;
        switch (i) {
            case 0:
                e0_2.b(listener);
                return;
            default:
                e0_2.a(listener);
                return;
        }
    }
}
