package remote.smarttv.keys;

import com.connectsdk.device.ConnectableDevice;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleCoroutineScope;
import coroutines.Dispatchers;
import coroutines.MainCoroutineDispatcher;
import coroutinesinternal.MainDispatcherLoader;
import helpers.CoroutineUtils;
import lifecycles.LifecycleScopes;
import remote.control.universal.tv.remotecontrol.ui.smartTv.SmartTvFragment;
import remote.control.universal.tv.remotecontrol.utils.androidRemote.AndroidConnectionListener;
import scheduling.DefaultScheduler;

/**
 * Bridges connection callbacks onto the fragment's lifecycle scope, so each UI task runs on the
 * main dispatcher and is cancelled with that lifecycle.
 */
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
        LifecycleCoroutineScope scope = LifecycleScopes.getLifecycleScope(this.fragment);
        DefaultScheduler defaultScheduler = Dispatchers.Default;
        MainCoroutineDispatcher mainDispatcher = MainDispatcherLoader.dispatcher;
        // Success work is handed to a coroutine on the main dispatcher instead of running on the
        // callback's thread.
        CoroutineUtils.launch(scope, mainDispatcher, null, new ConnectionSuccessTask(this.fragment, this.activity, this.device, null), 2);
    }

    @Override
    public final void onConnectionFailed() {
        LifecycleCoroutineScope scope = LifecycleScopes.getLifecycleScope(this.fragment);
        DefaultScheduler defaultScheduler = Dispatchers.Default;
        CoroutineUtils.launch(scope, MainDispatcherLoader.dispatcher, null, new ConnectionFailedHandler(this.fragment, this.activity, null), 2);
    }

    @Override
    public final void onPinRequested() {
        boolean resumed = SmartTvFragment.isResumed;
        // getActivity() returns null once the fragment is detached; the pairing dialog is then
        // skipped.
        FragmentActivity fragmentActivity = this.fragment.getActivity();
        if (fragmentActivity != null) {
            LifecycleCoroutineScope scope = LifecycleScopes.getLifecycleScope(this.fragment);
            DefaultScheduler defaultScheduler = Dispatchers.Default;
            CoroutineUtils.launch(scope, MainDispatcherLoader.dispatcher, null, new ShowPairingDialog(this.fragment, fragmentActivity, this.device, null), 2);
        }
        // Launched apart from the dialog, so the loading layout is hidden even when no activity
        // was available.
        LifecycleCoroutineScope scope = LifecycleScopes.getLifecycleScope(this.fragment);
        DefaultScheduler defaultScheduler = Dispatchers.Default;
        CoroutineUtils.launch(scope, MainDispatcherLoader.dispatcher, null, new PinRequestedLayoutHider(this.fragment, null), 2);
    }
}
