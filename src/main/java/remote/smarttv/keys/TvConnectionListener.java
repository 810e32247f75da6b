/*
 * Receives connection callbacks for an Android TV device and moves each one onto the main
 * dispatcher inside the fragment's lifecycle scope, so the work is cancelled along with the
 * fragment's lifecycle. A success runs connectionSuccessTask with the device, and a failure runs
 * ConnectionFailedHandler. A PIN request shows the pairing dialog when the fragment has an
 * activity, then hides the loading overlay. The fragment, device and activity are fixed at
 * construction and shared by every callback.
 */
package remote.smarttv.keys;

import com.connectsdk.device.ConnectableDevice;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.Unit;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;
import remote.control.universal.tv.remotecontrol.ui.smartTv.SmartTvFragment;
import remote.control.universal.tv.remotecontrol.utils.androidRemote.AndroidConnectionListener;

public final class TvConnectionListener implements AndroidConnectionListener {
    public final SmartTvFragment fragment;
    public final ConnectableDevice device;
    public final FragmentActivity activity;

    public TvConnectionListener(SmartTvFragment smartTvFragment, ConnectableDevice connectableDevice, FragmentActivity fragmentActivity) {
        this.fragment = smartTvFragment;
        this.device = connectableDevice;
        this.activity = fragmentActivity;
    }

    @Override
    public final void onConnected() {
        LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(this.fragment);
        CoroutineDispatcher defaultScheduler = Dispatchers.getDefault();
        MainCoroutineDispatcher mainDispatcher = Dispatchers.getMain();
        // connectionSuccessTask runs directly in the coroutine body, on the main thread.
        BuildersKt.launch(scope, mainDispatcher, CoroutineStart.DEFAULT, (coroutineScope, continuation) -> {
            ConnectionSuccessTaskKt.connectionSuccessTask(this.fragment, this.activity, this.device);
            return Unit.INSTANCE;
        });
    }

    @Override
    public final void onConnectionFailed() {
        LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(this.fragment);
        CoroutineDispatcher defaultScheduler = Dispatchers.getDefault();
        // The null continuation marks a template: launch calls create, which builds a new handler
        // bound to the real continuation.
        BuildersKt.launch(scope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new ConnectionFailedHandler(this.fragment, this.activity, null));
    }

    @Override
    public final void onPinRequested() {
        boolean resumed = SmartTvFragment.isResumed;
        FragmentActivity fragmentActivity = this.fragment.getActivity();
        // Without an attached activity the dialog is skipped, but the overlay is still hidden
        // below.
        if (fragmentActivity != null) {
            LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(this.fragment);
            CoroutineDispatcher defaultScheduler = Dispatchers.getDefault();
            BuildersKt.launch(scope, Dispatchers.getMain(), CoroutineStart.DEFAULT, (coroutineScope, continuation) -> ShowPairingDialogKt.ShowPairingDialog(this.fragment, fragmentActivity, this.device, continuation));
        }
        LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(this.fragment);
        CoroutineDispatcher defaultScheduler = Dispatchers.getDefault();
        // Runs on every PIN request and is launched after the dialog coroutine when one is
        // started.
        BuildersKt.launch(scope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new PinRequestedLayoutHider(this.fragment, null));
    }
}
