/*
 * Holds the views of a list screen as final fields set once by the constructor. These are a
 * RecyclerView, a Lottie animation, a content FrameLayout, a ConstraintLayout and a
 * DiscoveryManager2 instance.
 */
package binding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

import common.DiscoveryManager2;

public final class ListBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final FrameLayout contentFrame;

    @NonNull
    public final RecyclerView listView;

    @NonNull
    public final LottieAnimationView animationView;

    @NonNull
    public final DiscoveryManager2 includedBinding;

    public ListBinding(@NonNull ConstraintLayout root, @NonNull FrameLayout contentFrame, @NonNull ConstraintLayout rootLayout, @NonNull RecyclerView listView, @NonNull LottieAnimationView animationView, @NonNull DiscoveryManager2 includedBinding) {
        this.contentFrame = contentFrame;
        this.rootLayout = rootLayout;
        this.listView = listView;
        this.animationView = animationView;
        this.includedBinding = includedBinding;
    }

}
