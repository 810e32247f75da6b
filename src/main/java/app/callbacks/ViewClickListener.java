/*
 * Click listener with two untyped slots whose meaning depends on mode. For 0 they are a d8_2 and a
 * D7 passed to d8_2.a. Otherwise they are a View and a Function0 passed to
 * ExtsKt.handleSingleClick. Each call also receives the clicked view.
 */
package app.callbacks;

import android.view.View;

import kotlin.jvm.functions.Function0;

import com.inmobi.media.D7;
import com.inmobi.media.d8_2;

import remote.control.universal.tv.remotecontrol.utils.ExtsKt;

public final class ViewClickListener implements View.OnClickListener {
    public final int mode;
    public final Object first;
    /**
     * The slots are cast only at click time, so a mismatch with mode shows up only when the view
     * is clicked.
     */
    public final Object second;

    public ViewClickListener(int i, Object first, Object second) {
        this.mode = i;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View view) {
        int i = this.mode;
        Object second = this.second;
        Object first = this.first;
        switch (i) {
            case 0:
                d8_2.a((d8_2) first, (D7) second, view);
                return;
            default:
                ExtsKt.handleSingleClick((View) first, (Function0) second, view);
                return;
        }
    }
}
