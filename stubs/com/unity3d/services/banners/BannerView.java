// Stand-in for an obfuscated Unity Ads internal (Unity Ads is not served here): the member DispatchRunnable's kind 6 calls, doing nothing.
package com.unity3d.services.banners;

public class BannerView {
    public static void a(BannerView view) {}
}
