// Stand-in for an obfuscated Unity Ads internal (Unity Ads is not served here): the member DispatchRunnable's kind 4 calls, doing nothing.
package com.unity3d.services.ads.gmascar.managers;

public class BiddingBaseManager {
    public static void a(BiddingBaseManager manager) {}
}
