package binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import common.DiscoveryManager2;

/**
 * Holds the main layout's views, with the thermostat panel reached through its own nested binding.
 */
public final class MainLayoutBinding {

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    /**
     * Panel views are read through this binding, for example thermostatPanel.tempTv, not as fields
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
    public final DiscoveryManager2 controlBar;

    @NonNull
    public final View footerView;

    /**
     * Stores references only. rootLayout and controlLayout share a type, and so do topGroup and
     * bottomGroup, so swapped arguments compile silently.
     */
    public MainLayoutBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootLayout,
            @NonNull ThermostatPanelBinding thermostatPanel, @NonNull FrameLayout contentFrame,
            @NonNull View dividerView, @NonNull Group topGroup, @NonNull Group bottomGroup,
            @NonNull androidx.constraintlayout.widget.ConstraintLayout controlLayout,
            @NonNull DiscoveryManager2 controlBar, @NonNull View footerView) {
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

}
