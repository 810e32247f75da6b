/*
 * Groups the views of a loading screen. These are two ConstraintLayouts, a FrameLayout, a
 * ConstraintLayout Group, a Material LinearProgressIndicator, a Lottie animation and four
 * TextViews. The constructor only stores its arguments, so finding the views and building the
 * binding are left to whoever calls it. Nothing checks the @NonNull marks at run time.
 */
package binding;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.progressindicator.LinearProgressIndicator;

public final class LoadingBinding {

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout contentLayout;

    @NonNull
    public final FrameLayout frameLayout;

    /**
     * A ConstraintLayout Group sets the visibility of every view it references, so changing it
     * shows or hides them together.
     */
    @NonNull
    public final Group group;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final LinearProgressIndicator progressIndicator;

    @NonNull
    public final TextView messageText;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final LottieAnimationView animationView;

    @NonNull
    public final TextView buttonText;

    /**
     * Arguments are positional and four of them are TextViews, so swapping two still compiles but
     * puts the wrong text in each field.
     */
    public LoadingBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootLayout,
            @NonNull androidx.constraintlayout.widget.ConstraintLayout contentLayout,
            @NonNull FrameLayout frameLayout, @NonNull Group group, @NonNull TextView titleText,
            @NonNull LinearProgressIndicator progressIndicator, @NonNull TextView messageText,
            @NonNull TextView statusText, @NonNull LottieAnimationView animationView,
            @NonNull TextView buttonText) {
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.frameLayout = frameLayout;
        this.group = group;
        this.titleText = titleText;
        this.progressIndicator = progressIndicator;
        this.messageText = messageText;
        this.statusText = statusText;
        this.animationView = animationView;
        this.buttonText = buttonText;
    }

}
