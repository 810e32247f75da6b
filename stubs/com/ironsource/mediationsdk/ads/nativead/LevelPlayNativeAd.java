// Stand-in for an obfuscated IronSource internal (IronSource is not served here): the member DispatchRunnable's kind 2 calls, doing nothing.
package com.ironsource.mediationsdk.ads.nativead;

public class LevelPlayNativeAd {
    public static void d(LevelPlayNativeAd ad) {}
}
