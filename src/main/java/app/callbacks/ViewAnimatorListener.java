/*
 * Animator update listener that acts on every frame. For modes 0 and 1 it passes the target as an
 * I7, with the stored view and the animator, to Z0.a or Z0.b. Any other mode redraws a parent view
 * reached through the target.
 */
package app.callbacks;

import android.animation.ValueAnimator;
import android.view.View;

import com.inmobi.media.I7;
import com.inmobi.media.Z0;

import r3.f_2;

public final class ViewAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final View view;
    public final int mode;
    public final Object target;

    public ViewAnimatorListener(View view, int i, Object obj) {
        this.mode = i;
        this.target = obj;
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int i = this.mode;
        View view = this.view;
        Object obj = this.target;
        switch (i) {
            case 0:
                Z0.a((I7) obj, view, valueAnimator);
                return;
            case 1:
                Z0.b((I7) obj, view, valueAnimator);
                return;
            // In this branch the target must be an f_2 whose b field is an h.x0_2, and the parent
            // of that object's e view is invalidated. The stored view is not involved, and an e
            // view with no parent makes this throw NullPointerException.
            default:
                ((View) ((h.x0_2) ((f_2) obj).b).e.getParent()).invalidate();
                return;
        }
    }
}
