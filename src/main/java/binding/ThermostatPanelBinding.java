/*
 * Binds the thermostat control panel. bind() looks up thirty-six ids under the given root in a
 * fixed order and stops at the first one that is missing. Otherwise it casts the root to
 * ScrollView and passes twenty-two of the found views to the constructor, which only stores them.
 * A missing id ends in a NullPointerException naming it, and a view of the wrong type ends in
 * ClassCastException. MainLayoutBinding.inflate calls bind() on the panel subtree.
 */
package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import remote.control.universal.tv.remotecontrol.R;

/**
 * Field names replace the ids' suffixes: coolingHeatIV becomes coolingHeatIcon, fanBtn fanButton,
 * tempTV tempText and workTestCL workTestLayout. tempEmptyBtn keeps its id name.
 */
public final class ThermostatPanelBinding {
    @NonNull
    public final ImageView coolingHeatIcon;

    @NonNull
    public final TextView coolingHeatText;

    @NonNull
    public final View fanButton;

    @NonNull
    public final View horizontalView;

    @NonNull
    public final View lineView;

    @NonNull
    public final View modeButton;

    @NonNull
    public final View nextButton;

    @NonNull
    public final ImageView nextIcon;

    @NonNull
    public final TextView noText;

    @NonNull
    public final View powerOffButton;

    @NonNull
    public final View powerOnButton;

    @NonNull
    public final View previousButton;

    @NonNull
    public final ImageView previousIcon;

    @NonNull
    public final TextView remoteNameText;

    @NonNull
    public final ImageView signalIcon;

    @NonNull
    public final View tempDownButton;

    @NonNull
    public final View tempEmptyBtn;

    @NonNull
    public final TextView tempText;

    @NonNull
    public final View tempUpButton;

    @NonNull
    public final View verticalView;

    @NonNull
    public final ConstraintLayout workTestLayout;

    @NonNull
    public final TextView yesText;

    /**
     * All twenty-two arguments are positional and many are plain Views, so their order must match
     * bind()'s call exactly. A swapped pair compiles but wires the wrong controls.
     */
    public ThermostatPanelBinding(@NonNull ImageView coolingHeatIcon,
            @NonNull TextView coolingHeatText, @NonNull View fanButton, @NonNull View horizontalView,
            @NonNull View lineView, @NonNull View modeButton, @NonNull View nextButton,
            @NonNull ImageView nextIcon, @NonNull TextView noText, @NonNull View powerOffButton,
            @NonNull View powerOnButton, @NonNull View previousButton, @NonNull ImageView previousIcon,
            @NonNull TextView remoteNameText, @NonNull ImageView signalIcon, @NonNull View tempDownButton,
            @NonNull View tempEmptyBtn, @NonNull TextView tempText, @NonNull View tempUpButton,
            @NonNull View verticalView, @NonNull ConstraintLayout workTestLayout,
            @NonNull TextView yesText) {
        this.coolingHeatIcon = coolingHeatIcon;
        this.coolingHeatText = coolingHeatText;
        this.fanButton = fanButton;
        this.horizontalView = horizontalView;
        this.lineView = lineView;
        this.modeButton = modeButton;
        this.nextButton = nextButton;
        this.nextIcon = nextIcon;
        this.noText = noText;
        this.powerOffButton = powerOffButton;
        this.powerOnButton = powerOnButton;
        this.previousButton = previousButton;
        this.previousIcon = previousIcon;
        this.remoteNameText = remoteNameText;
        this.signalIcon = signalIcon;
        this.tempDownButton = tempDownButton;
        this.tempEmptyBtn = tempEmptyBtn;
        this.tempText = tempText;
        this.tempUpButton = tempUpButton;
        this.verticalView = verticalView;
        this.workTestLayout = workTestLayout;
        this.yesText = yesText;
    }

    /**
     * The root passed in must itself be a ScrollView containing every id looked up below.
     * findViewById searches the root and all of its descendants.
     */
    @NonNull
    public static ThermostatPanelBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block and set before each lookup. After any break it still
        // holds the id that was not found, and it is definitely assigned for the code after the
        // block.
        int id;
        // Any break out of this labeled block skips the return and falls through to the throw. The
        // only way out without throwing is the return at the block's end.
        missingId: {
            id = R.id.coolingHeatIV;
            // Each lookup casts straight to the expected widget type. A view with the right id but
            // another type throws ClassCastException here, before the null check runs.
            ImageView coolingHeatIv = (ImageView) rootView.findViewById(id);
            if (coolingHeatIv == null) {
                break missingId;
            }

            id = R.id.coolingHeatTV;
            TextView coolingHeatTv = (TextView) rootView.findViewById(id);
            if (coolingHeatTv == null) {
                break missingId;
            }

            id = R.id.fanBtn;
            View fanBtn = rootView.findViewById(id);
            if (fanBtn == null) {
                break missingId;
            }

            // fanIV and fanTV are checked but not passed to the constructor, so the layout must
            // still contain them or bind() throws. The same holds for the two guidelines, modeIV,
            // modeTV, the powerOff and powerOn icons and texts, signalTV, tempBackgroundIV, tempIV
            // and textView4.
            id = R.id.fanIV;
            ImageView fanIv = (ImageView) rootView.findViewById(id);
            if (fanIv == null) {
                break missingId;
            }

            id = R.id.fanTV;
            TextView fanTv = (TextView) rootView.findViewById(id);
            if (fanTv == null) {
                break missingId;
            }

            // Guideline is a ConstraintLayout helper view; both guidelines must be present even
            // though no field keeps them.
            id = R.id.guidelineLeft;
            Guideline guidelineLeft = (Guideline) rootView.findViewById(id);
            if (guidelineLeft == null) {
                break missingId;
            }

            id = R.id.guidelineRight;
            Guideline guidelineRight = (Guideline) rootView.findViewById(id);
            if (guidelineRight == null) {
                break missingId;
            }

            id = R.id.horizontalView;
            View horizontalView = rootView.findViewById(id);
            if (horizontalView == null) {
                break missingId;
            }

            id = R.id.lineView;
            View lineView = rootView.findViewById(id);
            if (lineView == null) {
                break missingId;
            }

            id = R.id.modeBtn;
            View modeBtn = rootView.findViewById(id);
            if (modeBtn == null) {
                break missingId;
            }

            id = R.id.modeIV;
            ImageView modeIv = (ImageView) rootView.findViewById(id);
            if (modeIv == null) {
                break missingId;
            }

            id = R.id.modeTV;
            TextView modeTv = (TextView) rootView.findViewById(id);
            if (modeTv == null) {
                break missingId;
            }

            id = R.id.nextBtn;
            View nextBtn = rootView.findViewById(id);
            if (nextBtn == null) {
                break missingId;
            }

            id = R.id.nextIV;
            ImageView nextIv = (ImageView) rootView.findViewById(id);
            if (nextIv == null) {
                break missingId;
            }

            id = R.id.noTV;
            TextView noTv = (TextView) rootView.findViewById(id);
            if (noTv == null) {
                break missingId;
            }

            id = R.id.powerOffBtn;
            View powerOffBtn = rootView.findViewById(id);
            if (powerOffBtn == null) {
                break missingId;
            }

            id = R.id.powerOffIV;
            ImageView powerOffIv = (ImageView) rootView.findViewById(id);
            if (powerOffIv == null) {
                break missingId;
            }

            id = R.id.powerOffTV;
            TextView powerOffTv = (TextView) rootView.findViewById(id);
            if (powerOffTv == null) {
                break missingId;
            }

            id = R.id.powerOnBtn;
            View powerOnBtn = rootView.findViewById(id);
            if (powerOnBtn == null) {
                break missingId;
            }

            id = R.id.powerOnIV;
            ImageView powerOnIv = (ImageView) rootView.findViewById(id);
            if (powerOnIv == null) {
                break missingId;
            }

            id = R.id.powerOnTV;
            TextView powerOnTv = (TextView) rootView.findViewById(id);
            if (powerOnTv == null) {
                break missingId;
            }

            id = R.id.previousBtn;
            View previousBtn = rootView.findViewById(id);
            if (previousBtn == null) {
                break missingId;
            }

            id = R.id.previousIV;
            ImageView previousIv = (ImageView) rootView.findViewById(id);
            if (previousIv == null) {
                break missingId;
            }

            id = R.id.remoteNameTV;
            TextView remoteNameTv = (TextView) rootView.findViewById(id);
            if (remoteNameTv == null) {
                break missingId;
            }

            id = R.id.signalIV;
            ImageView signalIv = (ImageView) rootView.findViewById(id);
            if (signalIv == null) {
                break missingId;
            }

            id = R.id.signalTV;
            TextView signalTv = (TextView) rootView.findViewById(id);
            if (signalTv == null) {
                break missingId;
            }

            id = R.id.tempBackgroundIV;
            ImageView tempBackgroundIv = (ImageView) rootView.findViewById(id);
            if (tempBackgroundIv == null) {
                break missingId;
            }

            id = R.id.tempDownBtn;
            View tempDownBtn = rootView.findViewById(id);
            if (tempDownBtn == null) {
                break missingId;
            }

            // Like every Btn id, this one is looked up as a plain View without a cast, so any view
            // type in the layout satisfies it.
            id = R.id.tempEmptyBtn;
            View tempEmptyBtn = rootView.findViewById(id);
            if (tempEmptyBtn == null) {
                break missingId;
            }

            id = R.id.tempIV;
            ImageView tempIv = (ImageView) rootView.findViewById(id);
            if (tempIv == null) {
                break missingId;
            }

            id = R.id.tempTV;
            TextView tempTv = (TextView) rootView.findViewById(id);
            if (tempTv == null) {
                break missingId;
            }

            id = R.id.tempUpBtn;
            View tempUpBtn = rootView.findViewById(id);
            if (tempUpBtn == null) {
                break missingId;
            }

            id = R.id.textView4;
            TextView textView4 = (TextView) rootView.findViewById(id);
            if (textView4 == null) {
                break missingId;
            }

            id = R.id.verticalView;
            View verticalView = rootView.findViewById(id);
            if (verticalView == null) {
                break missingId;
            }

            // workTestCL must be a ConstraintLayout; it is stored as workTestLayout.
            id = R.id.workTestCL;
            androidx.constraintlayout.widget.ConstraintLayout workTestCl = (ConstraintLayout) rootView.findViewById(id);
            if (workTestCl == null) {
                break missingId;
            }

            // Last lookup. Once yesTV is found, every id has been checked and only the ScrollView
            // cast of the root remains before the return.
            id = R.id.yesTV;
            TextView yesTv = (TextView) rootView.findViewById(id);
            if (yesTv == null) {
                break missingId;
            }

            // The root view must be a ScrollView
            ScrollView scrollRoot = (ScrollView) rootView;
            // The ScrollView cast just above runs only after all thirty-six ids resolve. A root of
            // another type therefore throws ClassCastException instead of the missing-id error.
            return new ThermostatPanelBinding(coolingHeatIv, coolingHeatTv,
                    fanBtn, horizontalView, lineView, modeBtn, nextBtn, nextIv, noTv, powerOffBtn,
                    powerOnBtn, previousBtn, previousIv, remoteNameTv, signalIv, tempDownBtn,
                    tempEmptyBtn, tempTv, tempUpBtn, verticalView, workTestCl, yesTv);
        }
        // Reached only through a break. The String local may share the label's name because Java
        // keeps labels and variables in separate namespaces. getResourceName turns the stored id
        // into its full package:type/entry name, for example ending in id/modeBtn when modeBtn was
        // the first view missing.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as NullPointerException, so callers such as MainLayoutBinding.inflate see that
        // type. Only the first missing id in lookup order is reported, even when later ones are
        // missing too.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
