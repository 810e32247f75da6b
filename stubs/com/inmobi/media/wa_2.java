// Stand-in for an obfuscated InMobi SDK internal (InMobi is not served here): the members app/callbacks calls, doing nothing.
package com.inmobi.media;

import java.util.List;

import kotlin.jvm.functions.Function1;
import com.android.billingclient.api.BillingResult;

public class wa_2 {
    public static void a(wa_2 target, Function1 listener, BillingResult result, List list) {}

    public static void b(wa_2 target, Function1 listener, BillingResult result, List list) {}
}
