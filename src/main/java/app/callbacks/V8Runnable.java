/*
 * Runnable that defers a static v8_2 call on a stored instance: mode 0 runs v8_2.z, mode 1 runs
 * v8_2.x, and any other mode runs v8_2.A. Both fields are final, so each instance always repeats
 * the same call.
 */
package app.callbacks;

import com.inmobi.media.v8_2;

public final class V8Runnable implements Runnable {
    public final int mode;
    public final v8_2 target;

    public V8Runnable(v8_2 instance, int i) {
        this.mode = i;
        this.target = instance;
    }

    @Override
    public final void run() {
        int i = this.mode;
        v8_2 instance = this.target;
        switch (i) {
            case 0:
                v8_2.z(instance);
                return;
            case 1:
                v8_2.x(instance);
                return;
            default:
                v8_2.A(instance);
                return;
        }
    }
}
