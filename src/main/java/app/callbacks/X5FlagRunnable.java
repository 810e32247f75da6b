/*
 * Runnable that defers a static X5 call with a stored flag and string. Mode 0 runs X5.a and any
 * other mode runs X5.b. Both receive the instance, the flag and the string, in that order.
 */
package app.callbacks;

import com.inmobi.media.X5;

public final class X5FlagRunnable implements Runnable {
    public final boolean flag;
    public final int mode;
    public final String text;
    public final X5 target;

    public X5FlagRunnable(X5 x5, boolean z, String str, int i) {
        this.mode = i;
        this.target = x5;
        this.flag = z;
        this.text = str;
    }

    @Override
    public final void run() {
        int i = this.mode;
        X5 x5 = this.target;
        String str = this.text;
        boolean z = this.flag;
        switch (i) {
            case 0:
                X5.a(x5, z, str);
                return;
            default:
                X5.b(x5, z, str);
                return;
        }
    }
}
