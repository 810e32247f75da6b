/*
 * Holds the views of a switch item laid out in one of two ways. Each constructor takes twenty
 * views and records which one ran in layoutVariant: 0 for the first, 1 for the second. Fields are
 * typed as shared supertypes, View, ViewGroup or Object, so both layouts fit the same fields. A
 * reader must therefore check layoutVariant before casting one to a concrete widget.
 */
package binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import common.DiscoveryManager2;

public final class SwitchItemBinding {
    // Tells which of the two layouts this binding holds
    public final int layoutVariant;

    /**
     * rootLayout, titleText, frameLayout, imageView, subtitleText, contentLayout and firstContent
     * have the same type in both variants. They can be used without checking layoutVariant.
     */
    public final ConstraintLayout rootLayout;

    public final TextView titleText;

    public final FrameLayout frameLayout;

    public final ImageView imageView;

    public final TextView subtitleText;

    public final ConstraintLayout contentLayout;

    /**
     * A ConstraintLayout Group in variant 0 and a FrameLayout in variant 1. Casting it to
     * FrameLayout when layoutVariant is 0 throws ClassCastException.
     */
    public final View firstContainer;

    public final ImageView firstContent;

    public final View secondContainer;

    /**
     * A LinearLayout in variant 0 and an ImageView in variant 1, while secondContainer is a Group
     * in variant 0.
     */
    public final View secondContent;

    /**
     * ViewGroup because variant 0 passes a LinearLayout and variant 1 a FrameLayout.
     * fourthContainer follows the same pattern, and thirdContent and fourthContent are
     * LinearLayouts in variant 0 but ImageViews in variant 1.
     */
    public final ViewGroup thirdContainer;

    public final View thirdContent;

    public final ViewGroup fourthContainer;

    public final View fourthContent;

    /**
     * Variant 0 stores TextViews in the fifth and sixth containers and contents. Variant 1 stores
     * a FrameLayout and an ImageView in each pair.
     */
    public final View fifthContainer;

    public final View fifthContent;

    public final View sixthContainer;

    public final View sixthContent;

    /**
     * Typed Object because variant 0 stores DiscoveryManager2 instances in both seventh fields,
     * while variant 1 stores a FrameLayout and an ImageView. Any use needs a cast chosen by
     * layoutVariant.
     */
    public final Object seventhContainer;

    public final Object seventhContent;

    /**
     * Variant 0. Parameters follow the layout's order, not the field order, so the second argument
     * is firstContainer and the third is secondContent. Overload resolution tells the two
     * constructors apart by argument types; for example, a Group as the second argument selects
     * this one, a TextView the other.
     */
    public SwitchItemBinding(@NonNull ConstraintLayout rootLayout,
                             @NonNull Group firstContainer,
                             @NonNull LinearLayout secondContent,
                             @NonNull FrameLayout frameLayout,
                             @NonNull LinearLayout thirdContainer,
                             @NonNull TextView titleText,
                             @NonNull Group secondContainer,
                             @NonNull TextView subtitleText,
                             @NonNull LinearLayout thirdContent,
                             @NonNull DiscoveryManager2 seventhContainer,
                             @NonNull TextView fifthContainer,
                             @NonNull LinearLayout fourthContainer,
                             @NonNull ImageView imageView,
                             @NonNull TextView fifthContent,
                             @NonNull LinearLayout fourthContent,
                             @NonNull DiscoveryManager2 seventhContent,
                             @NonNull ImageView firstContent,
                             @NonNull TextView sixthContainer,
                             @NonNull ConstraintLayout contentLayout,
                             @NonNull TextView sixthContent) {
        this.layoutVariant = 0;
        this.rootLayout = rootLayout;
        this.firstContainer = firstContainer;
        this.secondContent = secondContent;
        this.frameLayout = frameLayout;
        this.thirdContainer = thirdContainer;
        this.titleText = titleText;
        this.secondContainer = secondContainer;
        this.subtitleText = subtitleText;
        this.thirdContent = thirdContent;
        this.seventhContainer = seventhContainer;
        this.fifthContainer = fifthContainer;
        this.fourthContainer = fourthContainer;
        this.imageView = imageView;
        this.fifthContent = fifthContent;
        this.fourthContent = fourthContent;
        this.seventhContent = seventhContent;
        this.firstContent = firstContent;
        this.sixthContainer = sixthContainer;
        this.contentLayout = contentLayout;
        this.sixthContent = sixthContent;
    }

    /**
     * Variant 1: six shared views, then seven container and content pairs, each a FrameLayout
     * followed by its ImageView.
     */
    public SwitchItemBinding(@NonNull ConstraintLayout rootLayout,
                             @NonNull TextView titleText,
                             @NonNull FrameLayout frameLayout,
                             @NonNull ImageView imageView,
                             @NonNull TextView subtitleText,
                             @NonNull ConstraintLayout contentLayout,
                             @NonNull FrameLayout firstContainer,
                             @NonNull ImageView firstContent,
                             @NonNull FrameLayout secondContainer,
                             @NonNull ImageView secondContent,
                             @NonNull FrameLayout thirdContainer,
                             @NonNull ImageView thirdContent,
                             @NonNull FrameLayout fourthContainer,
                             @NonNull ImageView fourthContent,
                             @NonNull FrameLayout fifthContainer,
                             @NonNull ImageView fifthContent,
                             @NonNull FrameLayout sixthContainer,
                             @NonNull ImageView sixthContent,
                             @NonNull FrameLayout seventhContainer,
                             @NonNull ImageView seventhContent) {
        this.layoutVariant = 1;
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.frameLayout = frameLayout;
        this.imageView = imageView;
        this.subtitleText = subtitleText;
        this.contentLayout = contentLayout;
        this.firstContainer = firstContainer;
        this.firstContent = firstContent;
        this.secondContainer = secondContainer;
        this.secondContent = secondContent;
        this.thirdContainer = thirdContainer;
        this.thirdContent = thirdContent;
        this.fourthContainer = fourthContainer;
        this.fourthContent = fourthContent;
        this.fifthContainer = fifthContainer;
        this.fifthContent = fifthContent;
        this.sixthContainer = sixthContainer;
        this.sixthContent = sixthContent;
        this.seventhContainer = seventhContainer;
        this.seventhContent = seventhContent;
    }
}
