/*
 * Triggers button feedback by calling vibrateOnButton with the stored activity inside a coroutine
 * body. invoke creates a new instance for the caller's continuation through create and runs
 * invokeSuspend once; nothing in it suspends.
 */
package remote.smarttv.keys;

import androidx.fragment.app.FragmentActivity;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import remote.control.universal.tv.remotecontrol.utils.VibrationUtilKt;
import kotlin.Unit;

public final class VibrateOnButtonE extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Passed to the vibration helper and forwarded by create to each new copy.
     */
    public final FragmentActivity activity;

    public VibrateOnButtonE(FragmentActivity fragmentActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = fragmentActivity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((VibrateOnButtonE) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new VibrateOnButtonE(this.activity, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure result given on resume is rethrown here, so no vibration takes place.
        ResultKt.throwOnFailure(obj);
        VibrationUtilKt.vibrateOnButton(this.activity);
        return Unit.INSTANCE;
    }
}
