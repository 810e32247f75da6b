// Stand-in for an obfuscated Unity Ads internal (Unity Ads is not served here): the members DispatchRunnable's kind 3 and TaskRunnable's case 27 call, doing nothing.
package com.unity3d.services.ads;

import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsTokenListener;

public class UnityAdsImplementation {
    public static void b(IUnityAdsTokenListener listener) {}

    public static void c(IUnityAdsLoadListener listener, String text) {}
}
