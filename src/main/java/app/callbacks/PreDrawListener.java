/*
 * Pre-draw hook that casts its stored target and delegates to w3_2.a for mode 0 or to
 * com.vungle.ads.internal.w0_2.a for any other mode.
 */
package app.callbacks;

import android.view.ViewTreeObserver;

import com.inmobi.media.w3_2;

public final class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final int mode;
    public final Object target;

    public PreDrawListener(Object obj, int i) {
        this.mode = i;
        this.target = obj;
    }

    @Override
    public final boolean onPreDraw() {
        int i = this.mode;
        Object obj = this.target;
        switch (i) {
            case 0:
                // The boolean is returned straight to the framework, where false cancels the
                // current draw pass.
                return w3_2.a((w3_2) obj);
            default:
                return com.vungle.ads.internal.w0_2.a((com.vungle.ads.internal.w0_2) obj);
        }
    }
}
