/*
 * Coroutine body run on the main dispatcher when a TV connection fails. It hides the fragment's
 * loading overlay, records a connection-failed analytics event, writes an info log and then hands
 * control to the fragment's onConnectionFailed. invoke copies the instance through create with the
 * caller's continuation and runs invokeSuspend once. Nothing in the body suspends, so the whole
 * sequence finishes in one pass.
 */
package remote.smarttv.keys;

import android.util.Log;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import remote.control.universal.tv.remotecontrol.databinding.FragmentSmartTvBinding;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import remote.control.universal.tv.remotecontrol.ui.smartTv.SmartTvFragment;
import remote.control.universal.tv.remotecontrol.utils.ExtsKt;
import remote.control.universal.tv.remotecontrol.utils.FirebaseEventEnum;
import remote.control.universal.tv.remotecontrol.utils.LogUtilKt;
import kotlin.Unit;

public final class ConnectionFailedHandler extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Context handed to the analytics logger; it is carried into each copy made by create.
     */
    public final FragmentActivity activity;
    public final SmartTvFragment fragment;

    public ConnectionFailedHandler(SmartTvFragment smartTvFragment, FragmentActivity fragmentActivity, Continuation continuation) {
        super(2, continuation);
        this.fragment = smartTvFragment;
        this.activity = fragmentActivity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Passing Unit as the result starts the body as a normal resume rather than as a failure.
        return ((ConnectionFailedHandler) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ConnectionFailedHandler(this.fragment, this.activity, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Throws if the coroutine was resumed with a failure result, so none of the steps below
        // run.
        ResultKt.throwOnFailure(obj);
        FragmentSmartTvBinding smartTvBinding = this.fragment.binding;
        // The binding may be null; then only the overlay step is skipped, and the event, the log
        // and the fragment callback still happen.
        if (smartTvBinding != null) {
            ConstraintLayout constraintLayout = smartTvBinding.loadingLayout;
            if (constraintLayout != null) {
                ExtsKt.gone(constraintLayout);
            }
        }
        LogUtilKt.logEvent(this.activity, FirebaseEventEnum.SMART_TV_CONNECTION_FAILED.getKey());
        Log.i("TesterNT", "Android TV Connection Failed");
        this.fragment.onConnectionFailed();
        return Unit.INSTANCE;
    }
}
