/*
 * Runnable that defers one of two static e0_2 calls on a stored Function0. Mode 0 runs e0_2.b, and
 * any other mode runs e0_2.a. Both fields are final, so each instance always makes the same call.
 */
package app.callbacks;

import kotlin.jvm.functions.Function0;

import com.inmobi.media.e0_2;

public final class E0Runnable implements Runnable {
    public final Function0 listener;
    public final int mode;

    public E0Runnable(int i, Function0 listener) {
        this.mode = i;
        this.listener = listener;
    }

    @Override
    public final void run() {
        int i = this.mode;
        Function0 listener = this.listener;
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
