/*
 * Runnable holding a target and a weak reference; type 0 passes both to O0.a and any other type to
 * O0.b. The weak reference lets its referent be collected before run executes, so the called
 * method may receive a cleared reference.
 */
package app.callbacks;

import com.inmobi.media.O0;
import com.inmobi.media.Q0;

import java.lang.ref.WeakReference;

public final class WeakTaskRunnable implements Runnable {
    public final int type;
    public final WeakReference reference;
    public final Q0 target;

    public WeakTaskRunnable(Q0 target, WeakReference reference, int type) {
        this.type = type;
        this.target = target;
        this.reference = reference;
    }

    @Override
    public final void run() {
        int type = this.type;
        WeakReference reference = this.reference;
        Q0 target = this.target;
        switch (type) {
            case 0:
                O0.a(target, reference);
                return;
            default:
                O0.b(target, reference);
                return;
        }
    }
}
