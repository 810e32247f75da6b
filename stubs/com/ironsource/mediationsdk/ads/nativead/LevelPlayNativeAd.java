// Stand-in for an obfuscated IronSource internal (IronSource is not served here): the members DispatchRunnable's kind 2 and TaskRunnable's case 22 call, doing nothing.
package com.ironsource.mediationsdk.ads.nativead;

import com.ironsource.mediationsdk.logger.IronSourceError;

public class LevelPlayNativeAd {
    public static void d(LevelPlayNativeAd ad) {}

    public static void b(LevelPlayNativeAd ad, IronSourceError error) {}
}
