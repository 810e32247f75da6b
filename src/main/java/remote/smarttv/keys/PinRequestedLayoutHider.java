/*
 * Coroutine body that hides the fragment's loading overlay once a PIN is requested.
 * TvConnectionListener launches it on the main dispatcher, where view changes are allowed. invoke
 * makes a fresh copy through create and runs invokeSuspend once, without suspending.
 */
package remote.smarttv.keys;

import androidx.constraintlayout.widget.ConstraintLayout;
import remote.control.universal.tv.remotecontrol.databinding.FragmentSmartTvBinding;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import remote.control.universal.tv.remotecontrol.ui.smartTv.SmartTvFragment;
import remote.control.universal.tv.remotecontrol.utils.ExtsKt;
import kotlin.Unit;

public final class PinRequestedLayoutHider extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Fragment whose binding supplies the overlay; it is kept across the copies made by create.
     */
    public final SmartTvFragment fragment;

    public PinRequestedLayoutHider(SmartTvFragment smartTvFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = smartTvFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((PinRequestedLayoutHider) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new PinRequestedLayoutHider(this.fragment, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure passed as the resume value is rethrown here, before any view is touched.
        ResultKt.throwOnFailure(obj);
        FragmentSmartTvBinding smartTvBinding = this.fragment.binding;
        // Both the binding and its loading layout are null-checked, so nothing happens if either
        // is missing.
        if (smartTvBinding != null) {
            ConstraintLayout constraintLayout = smartTvBinding.loadingLayout;
            if (constraintLayout != null) {
                ExtsKt.gone(constraintLayout);
            }
        }
        return Unit.INSTANCE;
    }
}
