/*
 * Runnable that forwards a stored byte either to yc_2.a with the target cast to yc_2 (mode 0) or
 * to z0_2.a with the target cast to A0 (any other mode).
 */
package app.callbacks;

import com.inmobi.media.A0;
import com.inmobi.media.yc_2;

public final class YcByteRunnable implements Runnable {
    public final int mode;
    public final byte value;
    /**
     * The target is untyped so one class serves both target types; the cast happens in run, so a
     * mismatch surfaces only when run executes.
     */
    public final Object target;

    public YcByteRunnable(Object obj, byte b, int i) {
        this.mode = i;
        this.target = obj;
        this.value = b;
    }

    @Override
    public final void run() {
        int i = this.mode;
        byte b = this.value;
        Object obj = this.target;
        switch (i) {
            case 0:
                yc_2.a((yc_2) obj, b);
                return;
            default:
                com.inmobi.media.z0_2.a((A0) obj, b);
                return;
        }
    }
}
