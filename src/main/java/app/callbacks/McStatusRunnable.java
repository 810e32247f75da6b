/*
 * Runnable that carries an ad request status to a stored Mc and later calls Mc.b for mode 0 or
 * Mc.a for any other mode. Here mode 0 maps to the b overload, while in McRunnable mode 0 maps to
 * a, so mode values are not interchangeable between these classes.
 */
package app.callbacks;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.media.Mc;

public final class McStatusRunnable implements Runnable {
    public final int mode;
    public final InMobiAdRequestStatus status;
    public final Mc target;

    public McStatusRunnable(Mc mc, InMobiAdRequestStatus inMobiAdRequestStatus, int i) {
        this.mode = i;
        this.target = mc;
        this.status = inMobiAdRequestStatus;
    }

    @Override
    public final void run() {
        int i = this.mode;
        InMobiAdRequestStatus inMobiAdRequestStatus = this.status;
        Mc mc = this.target;
        switch (i) {
            case 0:
                Mc.b(mc, inMobiAdRequestStatus);
                return;
            default:
                Mc.a(mc, inMobiAdRequestStatus);
                return;
        }
    }
}
