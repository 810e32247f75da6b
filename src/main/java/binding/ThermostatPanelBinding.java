package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import remote.control.universal.tv.remotecontrol.R;
import util.CoroutineUtils;

/**
 * Holds the thermostat panel's views; bind() looks each one up under a root view and fails if any
 * required child is absent.
 */
public final class ThermostatPanelBinding {
    @NonNull
    public final ImageView coolingHeatIv;

    @NonNull
    public final TextView coolingHeatTv;

    @NonNull
    public final View fanBtn;

    @NonNull
    public final View horizontalView;

    @NonNull
    public final View lineView;

    @NonNull
    public final View modeBtn;

    @NonNull
    public final View nextBtn;

    @NonNull
    public final ImageView nextIv;

    @NonNull
    public final TextView noTv;

    @NonNull
    public final View powerOffBtn;

    @NonNull
    public final View powerOnBtn;

    @NonNull
    public final View previousBtn;

    @NonNull
    public final ImageView previousIv;

    @NonNull
    public final TextView remoteNameTv;

    @NonNull
    public final ImageView signalIv;

    @NonNull
    public final View tempDownBtn;

    @NonNull
    public final View tempEmptyBtn;

    @NonNull
    public final TextView tempTv;

    @NonNull
    public final View tempUpBtn;

    @NonNull
    public final View verticalView;

    /**
     * Filled from the view with ID workTestCL.
     */
    @NonNull
    public final ConstraintLayout workTestLayout;

    @NonNull
    public final TextView yesTv;

    public ThermostatPanelBinding(@NonNull ImageView coolingHeatIv,
            @NonNull TextView coolingHeatTv, @NonNull View fanBtn, @NonNull View horizontalView,
            @NonNull View lineView, @NonNull View modeBtn, @NonNull View nextBtn,
            @NonNull ImageView nextIv, @NonNull TextView noTv, @NonNull View powerOffBtn,
            @NonNull View powerOnBtn, @NonNull View previousBtn, @NonNull ImageView previousIv,
            @NonNull TextView remoteNameTv, @NonNull ImageView signalIv, @NonNull View tempDownBtn,
            @NonNull View tempEmptyBtn, @NonNull TextView tempTv, @NonNull View tempUpBtn,
            @NonNull View verticalView, @NonNull ConstraintLayout workTestLayout,
            @NonNull TextView yesTv) {
        this.coolingHeatIv = coolingHeatIv;
        this.coolingHeatTv = coolingHeatTv;
        this.fanBtn = fanBtn;
        this.horizontalView = horizontalView;
        this.lineView = lineView;
        this.modeBtn = modeBtn;
        this.nextBtn = nextBtn;
        this.nextIv = nextIv;
        this.noTv = noTv;
        this.powerOffBtn = powerOffBtn;
        this.powerOnBtn = powerOnBtn;
        this.previousBtn = previousBtn;
        this.previousIv = previousIv;
        this.remoteNameTv = remoteNameTv;
        this.signalIv = signalIv;
        this.tempDownBtn = tempDownBtn;
        this.tempEmptyBtn = tempEmptyBtn;
        this.tempTv = tempTv;
        this.tempUpBtn = tempUpBtn;
        this.verticalView = verticalView;
        this.workTestLayout = workTestLayout;
        this.yesTv = yesTv;
    }

    /**
     * Fails fast: a returned binding has every field set. Views are checked in the order below, so
     * when several are missing, the first one in this order is the one reported.
     */
    @NonNull
    public static ThermostatPanelBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that after a break it still holds the ID whose
        // lookup failed.
        int id;
        // Every lookup sets id before searching and breaks on null. Only the return at the end of
        // the block exits without reaching the throw.
        missingId: {
            // A view whose type differs from its cast throws ClassCastException here rather than
            // the missing-view message.
            id = R.id.coolingHeatIV;
            ImageView coolingHeatIv = (ImageView) CoroutineUtils.findChildViewById(id, rootView);
            if (coolingHeatIv == null) {
                break missingId;
            }

            id = R.id.coolingHeatTV;
            TextView coolingHeatTv = (TextView) CoroutineUtils.findChildViewById(id, rootView);
            if (coolingHeatTv == null) {
                break missingId;
            }

            id = R.id.fanBtn;
            View fanBtn = CoroutineUtils.findChildViewById(id, rootView);
            if (fanBtn == null) {
                break missingId;
            }

            id = R.id.fanIV;
            // Views such as this one are required for bind() to succeed even when the binding
            // keeps no field for them.
            ImageView fanIv = (ImageView) CoroutineUtils.findChildViewById(id, rootView);
            if (fanIv == null) {
                break missingId;
            }

            id = R.id.fanTV;
            TextView fanTv = (TextView) CoroutineUtils.findChildViewById(id, rootView);
            if (fanTv == null) {
                break missingId;
            }

            id = R.id.guidelineLeft;
            Guideline guidelineLeft = (Guideline) CoroutineUtils.findChildViewById(id, rootView);
            if (guidelineLeft == null) {
                break missingId;
            }

            id = R.id.guidelineRight;
            Guideline guidelineRight = (Guideline) CoroutineUtils.findChildViewById(id, rootView);
            if (guidelineRight == null) {
                break missingId;
            }

            id = R.id.horizontalView;
            View horizontalView = CoroutineUtils.findChildViewById(id, rootView);
            if (horizontalView == null) {
                break missingId;
            }

            id = R.id.lineView;
            View lineView = CoroutineUtils.findChildViewById(id, rootView);
            if (lineView == null) {
                break missingId;
            }

            id = R.id.modeBtn;
            View modeBtn = CoroutineUtils.findChildViewById(id, rootView);
            if (modeBtn == null) {
                break missingId;
            }

            id = R.id.modeIV;
            ImageView modeIv = (ImageView) CoroutineUtils.findChildViewById(id, rootView);
            if (modeIv == null) {
                break missingId;
            }

            id = R.id.modeTV;
            TextView modeTv = (TextView) CoroutineUtils.findChildViewById(id, rootView);
            if (modeTv == null) {
                break missingId;
            }

            id = R.id.nextBtn;
            View nextBtn = CoroutineUtils.findChildViewById(id, rootView);
            if (nextBtn == null) {
                break missingId;
            }

            id = R.id.nextIV;
            ImageView nextIv = (ImageView) CoroutineUtils.findChildViewById(id, rootView);
            if (nextIv == null) {
                break missingId;
            }

            id = R.id.noTV;
            TextView noTv = (TextView) CoroutineUtils.findChildViewById(id, rootView);
            if (noTv == null) {
                break missingId;
            }

            id = R.id.powerOffBtn;
            View powerOffBtn = CoroutineUtils.findChildViewById(id, rootView);
            if (powerOffBtn == null) {
                break missingId;
            }

            id = R.id.powerOffIV;
            ImageView powerOffIv = (ImageView) CoroutineUtils.findChildViewById(id, rootView);
            if (powerOffIv == null) {
                break missingId;
            }

            id = R.id.powerOffTV;
            TextView powerOffTv = (TextView) CoroutineUtils.findChildViewById(id, rootView);
            if (powerOffTv == null) {
                break missingId;
            }

            id = R.id.powerOnBtn;
            View powerOnBtn = CoroutineUtils.findChildViewById(id, rootView);
            if (powerOnBtn == null) {
                break missingId;
            }

            id = R.id.powerOnIV;
            ImageView powerOnIv = (ImageView) CoroutineUtils.findChildViewById(id, rootView);
            if (powerOnIv == null) {
                break missingId;
            }

            id = R.id.powerOnTV;
            TextView powerOnTv = (TextView) CoroutineUtils.findChildViewById(id, rootView);
            if (powerOnTv == null) {
                break missingId;
            }

            id = R.id.previousBtn;
            View previousBtn = CoroutineUtils.findChildViewById(id, rootView);
            if (previousBtn == null) {
                break missingId;
            }

            id = R.id.previousIV;
            ImageView previousIv = (ImageView) CoroutineUtils.findChildViewById(id, rootView);
            if (previousIv == null) {
                break missingId;
            }

            id = R.id.remoteNameTV;
            TextView remoteNameTv = (TextView) CoroutineUtils.findChildViewById(id, rootView);
            if (remoteNameTv == null) {
                break missingId;
            }

            id = R.id.signalIV;
            ImageView signalIv = (ImageView) CoroutineUtils.findChildViewById(id, rootView);
            if (signalIv == null) {
                break missingId;
            }

            id = R.id.signalTV;
            TextView signalTv = (TextView) CoroutineUtils.findChildViewById(id, rootView);
            if (signalTv == null) {
                break missingId;
            }

            id = R.id.tempBackgroundIV;
            ImageView tempBackgroundIv = (ImageView) CoroutineUtils.findChildViewById(id, rootView);
            if (tempBackgroundIv == null) {
                break missingId;
            }

            id = R.id.tempDownBtn;
            View tempDownBtn = CoroutineUtils.findChildViewById(id, rootView);
            if (tempDownBtn == null) {
                break missingId;
            }

            id = R.id.tempEmptyBtn;
            View tempEmptyBtn = CoroutineUtils.findChildViewById(id, rootView);
            if (tempEmptyBtn == null) {
                break missingId;
            }

            id = R.id.tempIV;
            ImageView tempIv = (ImageView) CoroutineUtils.findChildViewById(id, rootView);
            if (tempIv == null) {
                break missingId;
            }

            id = R.id.tempTV;
            TextView tempTv = (TextView) CoroutineUtils.findChildViewById(id, rootView);
            if (tempTv == null) {
                break missingId;
            }

            id = R.id.tempUpBtn;
            View tempUpBtn = CoroutineUtils.findChildViewById(id, rootView);
            if (tempUpBtn == null) {
                break missingId;
            }

            id = R.id.textView4;
            TextView textView4 = (TextView) CoroutineUtils.findChildViewById(id, rootView);
            if (textView4 == null) {
                break missingId;
            }

            id = R.id.verticalView;
            View verticalView = CoroutineUtils.findChildViewById(id, rootView);
            if (verticalView == null) {
                break missingId;
            }

            id = R.id.workTestCL;
            // Stored as workTestLayout.
            androidx.constraintlayout.widget.ConstraintLayout workTestCl = (ConstraintLayout) CoroutineUtils.findChildViewById(id, rootView);
            if (workTestCl == null) {
                break missingId;
            }

            id = R.id.yesTV;
            TextView yesTv = (TextView) CoroutineUtils.findChildViewById(id, rootView);
            if (yesTv == null) {
                break missingId;
            }

            // The root view must be a ScrollView
            ScrollView scrollRoot = (ScrollView) rootView;
            // Arguments are positional and many are plain Views, so this order must match the
            // constructor's parameter list exactly.
            return new ThermostatPanelBinding(coolingHeatIv, coolingHeatTv,
                    fanBtn, horizontalView, lineView, modeBtn, nextBtn, nextIv, noTv, powerOffBtn,
                    powerOnBtn, previousBtn, previousIv, remoteNameTv, signalIv, tempDownBtn,
                    tempEmptyBtn, tempTv, tempUpBtn, verticalView, workTestCl, yesTv);
        }
        // Reached only through a break. id names the view that was not found, giving a message
        // such as "Missing required view with ID: <package>:id/fanBtn".
        String missingId = rootView.getResources().getResourceName(id);
        // Callers that want to handle a layout mismatch must catch NullPointerException.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
