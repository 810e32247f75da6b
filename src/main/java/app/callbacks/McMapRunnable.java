/*
 * Runnable that defers a static Mc call with a stored Mc and Map: mode 0 runs Mc.b and any other
 * mode runs Mc.a. The map is held by reference, so changes made to it before run executes are seen
 * by the call.
 */
package app.callbacks;

import com.inmobi.media.Mc;

import java.util.Map;

public final class McMapRunnable implements Runnable {
    public final int mode;
    public final Map values;
    public final Mc target;

    public McMapRunnable(Mc mc, Map map, int i) {
        this.mode = i;
        this.target = mc;
        this.values = map;
    }

    @Override
    public final void run() {
        int i = this.mode;
        Map map = this.values;
        Mc mc = this.target;
        switch (i) {
            case 0:
                Mc.b(mc, map);
                return;
            default:
                Mc.a(mc, map);
                return;
        }
    }
}
