/*
 * Holds thirty-one views of one screen as final fields, filled only through the constructor, which
 * stores each argument in the field of the same name. Besides plain Views it keeps a
 * ConstraintLayout root, a RecyclerView, a ScrollView, a FrameLayout, an ImageView, four TextViews
 * and a DiscoveryManager2 instance. It has no inflate, bind or getRoot method, so whoever
 * constructs it must find every view first.
 */
package binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import common.DiscoveryManager2;

public final class ScreenBinding {

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    /**
     * Most fields are typed only as View. Code that needs a subtype's own methods must cast, and a
     * wrong cast fails at run time with ClassCastException.
     */
    @NonNull
    public final View headerView;

    @NonNull
    public final View bottomView;

    @NonNull
    public final View topView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final View divider;

    @NonNull
    public final View backButton;

    @NonNull
    public final FrameLayout contentFrame;

    @NonNull
    public final View closeButton;

    @NonNull
    public final View doneButton;

    @NonNull
    public final View cancelButton;

    @NonNull
    public final View searchButton;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final View emptyView;

    @NonNull
    public final View overlayView;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final View dividerTop;

    @NonNull
    public final View dividerBottom;

    @NonNull
    public final TextView labelText;

    @NonNull
    public final View footerView;

    @NonNull
    public final View leftView;

    @NonNull
    public final View rightView;

    @NonNull
    public final TextView subtitleText;

    /**
     * Set from the twenty-fifth argument; it is the only field whose type is neither a platform
     * nor an androidx widget.
     */
    @NonNull
    public final DiscoveryManager2 statusBinding;

    @NonNull
    public final View spacerView;

    @NonNull
    public final TextView helpText;

    @NonNull
    public final View hintView;

    @NonNull
    public final View tipView;

    @NonNull
    public final View noteView;

    @NonNull
    public final View extraView;

    /**
     * All thirty-one arguments are positional and most share the type View. Swapping two of them,
     * say closeButton and doneButton, still compiles but wires each field to the other view.
     */
    public ScreenBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootLayout,
            @NonNull View headerView, @NonNull View bottomView, @NonNull View topView,
            @NonNull RecyclerView recyclerView, @NonNull TextView titleText,
            @NonNull View divider, @NonNull View backButton, @NonNull FrameLayout contentFrame,
            @NonNull View closeButton, @NonNull View doneButton, @NonNull View cancelButton,
            @NonNull View searchButton, @NonNull ScrollView scrollView, @NonNull View emptyView,
            @NonNull View overlayView, @NonNull ImageView iconView, @NonNull View dividerTop,
            @NonNull View dividerBottom, @NonNull TextView labelText, @NonNull View footerView,
            @NonNull View leftView, @NonNull View rightView, @NonNull TextView subtitleText,
            @NonNull DiscoveryManager2 statusBinding, @NonNull View spacerView,
            @NonNull TextView helpText, @NonNull View hintView, @NonNull View tipView,
            @NonNull View noteView, @NonNull View extraView) {
        // No argument is checked. The @NonNull marks are only annotations for tooling, so a null
        // passed in stays in its field.
        this.rootLayout = rootLayout;
        this.headerView = headerView;
        this.bottomView = bottomView;
        this.topView = topView;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
        this.divider = divider;
        this.backButton = backButton;
        this.contentFrame = contentFrame;
        this.closeButton = closeButton;
        this.doneButton = doneButton;
        this.cancelButton = cancelButton;
        this.searchButton = searchButton;
        this.scrollView = scrollView;
        this.emptyView = emptyView;
        this.overlayView = overlayView;
        this.iconView = iconView;
        this.dividerTop = dividerTop;
        this.dividerBottom = dividerBottom;
        this.labelText = labelText;
        this.footerView = footerView;
        this.leftView = leftView;
        this.rightView = rightView;
        this.subtitleText = subtitleText;
        this.statusBinding = statusBinding;
        this.spacerView = spacerView;
        this.helpText = helpText;
        this.hintView = hintView;
        this.tipView = tipView;
        this.noteView = noteView;
        this.extraView = extraView;
    }

}
