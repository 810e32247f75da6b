// Stand-in for an obfuscated Unity Ads internal (Unity Ads is not served here): the members DispatchRunnable's kind 4 and TaskRunnable's cases 28 and up call, doing nothing.
package com.unity3d.services.ads.gmascar.managers;

import com.unity3d.services.ads.gmascar.models.BiddingSignals;

public class BiddingBaseManager {
    public static void a(BiddingBaseManager manager) {}

    public static void b(BiddingBaseManager manager, String text) {}

    public static void c(BiddingBaseManager manager, BiddingSignals signals) {}
}
