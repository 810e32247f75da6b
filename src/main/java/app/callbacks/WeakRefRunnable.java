/*
 * Runnable that passes a stored WeakReference to d8_2.b for mode 0 or to d8_2.a for any other
 * mode.
 */
package app.callbacks;

import com.inmobi.media.d8_2;

import java.lang.ref.WeakReference;

public final class WeakRefRunnable implements Runnable {
    public final int mode;
    /**
     * Holding only a weak reference lets the referent be collected while the task waits, so get
     * may return null by the time run executes.
     */
    public final WeakReference reference;

    public WeakRefRunnable(int i, WeakReference weakReference) {
        this.mode = i;
        this.reference = weakReference;
    }

    @Override
    public final void run() {
        int i = this.mode;
        WeakReference weakReference = this.reference;
        switch (i) {
            case 0:
                d8_2.b(weakReference);
                return;
            default:
                d8_2.a(weakReference);
                return;
        }
    }
}
