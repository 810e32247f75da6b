/*
 * Billing callback adapter that holds a wa_2 and a Function1. When s_2.a delivers a BillingResult
 * and its list, all four values are passed to wa_2.a for mode 0 or to wa_2.b for any other mode.
 */
package app.callbacks;

import com.android.billingclient.api.BillingResult;
import com.inmobi.media.wa_2;

import java.util.List;

import kotlin.jvm.functions.Function1;

import q5.s_2;

public final class WaCallback implements s_2 {
    public final wa_2 target;
    public final Function1 listener;
    public final int mode;

    public WaCallback(int i, wa_2 instance, Function1 listener) {
        this.mode = i;
        this.target = instance;
        this.listener = listener;
    }

    /**
     * The list is forwarded unchanged, null included.
     */
    @Override
    public final void a(BillingResult result, List list) {
        int i = this.mode;
        Function1 listener = this.listener;
        wa_2 instance = this.target;
        switch (i) {
            case 0:
                wa_2.a(instance, listener, result, list);
                return;
            default:
                wa_2.b(instance, listener, result, list);
                return;
        }
    }
}
