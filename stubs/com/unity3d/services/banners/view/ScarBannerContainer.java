// Stand-in for an obfuscated Unity Ads internal (Unity Ads is not served here): the member DispatchRunnable's kind 7 calls, doing nothing.
package com.unity3d.services.banners.view;

public class ScarBannerContainer {
    public static void a(ScarBannerContainer container) {}
}
