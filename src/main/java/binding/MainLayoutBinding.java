/*
 * Binds the AC test screen. inflate() inflates the layout without a parent and looks up each child
 * by id. It builds the nested ThermostatPanelBinding and top bar binding from their own subtrees,
 * then passes everything to the constructor, which only stores it. getRoot() returns the inflated
 * ConstraintLayout for display.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import remote.control.universal.tv.remotecontrol.R;
import remote.control.universal.tv.remotecontrol.databinding.LayoutTopbarBinding;

public final class MainLayoutBinding {

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    /**
     * Panel views are read through this binding, for example thermostatPanel.tempText, not as fields
     * of this class.
     */
    @NonNull
    public final ThermostatPanelBinding thermostatPanel;

    @NonNull
    public final FrameLayout contentFrame;

    @NonNull
    public final View dividerView;

    @NonNull
    public final Group topGroup;

    @NonNull
    public final Group bottomGroup;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout controlLayout;

    @NonNull
    public final LayoutTopbarBinding controlBar;

    @NonNull
    public final View footerView;

    public MainLayoutBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootLayout,
            @NonNull ThermostatPanelBinding thermostatPanel, @NonNull FrameLayout contentFrame,
            @NonNull View dividerView, @NonNull Group topGroup, @NonNull Group bottomGroup,
            @NonNull androidx.constraintlayout.widget.ConstraintLayout controlLayout,
            @NonNull LayoutTopbarBinding controlBar, @NonNull View footerView) {
        this.rootLayout = rootLayout;
        this.thermostatPanel = thermostatPanel;
        this.contentFrame = contentFrame;
        this.dividerView = dividerView;
        this.topGroup = topGroup;
        this.bottomGroup = bottomGroup;
        this.controlLayout = controlLayout;
        this.controlBar = controlBar;
        this.footerView = footerView;
    }

    /**
     * Same object as rootLayout, the constructor's first argument.
     */
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /** Inflates the AC test screen; its panel and top bar are bound through their own bindings. */
    @NonNull
    public static MainLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and attachToRoot false, the view comes back detached. Its root layout
        // parameters are not applied against any parent, and it must be attached elsewhere to be
        // shown.
        View root = inflater.inflate(R.layout.fragment_ac_test, null, false);
        // The panel goes through ThermostatPanelBinding.bind, which throws NullPointerException
        // naming the first missing id and requires the thermostatPanel view to be a ScrollView.
        // The other findViewById results are passed on as returned, with no check.
        return new MainLayoutBinding((ConstraintLayout) root,
                ThermostatPanelBinding.bind(root.findViewById(R.id.thermostatPanel)),
                root.findViewById(R.id.contentFrame), root.findViewById(R.id.dividerView),
                root.findViewById(R.id.topGroup), root.findViewById(R.id.bottomGroup),
                root.findViewById(R.id.controlLayout),
                LayoutTopbarBinding.bind(root.findViewById(R.id.controlBar)),
                root.findViewById(R.id.footerView));
    }
}
