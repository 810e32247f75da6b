/*
 * Wraps a FrameLayout and exposes it as frame, its only field, set from the constructor's first
 * argument.
 */
package binding;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

public final class TextFrameBinding {

    @NonNull
    public final FrameLayout frame;

    public TextFrameBinding(@NonNull FrameLayout frame, @NonNull TextView descriptionTv,
            @NonNull TextView lineTv, @NonNull TextView titleTv, @NonNull TextView titleView2,
            int variant) {
        this.frame = frame;
    }

}
