// Stand-in for an obfuscated Unity Ads internal (Unity Ads is not served here): the member DispatchRunnable's kind 3 calls, doing nothing.
package com.unity3d.ads;

public interface IUnityAdsTokenListener {}
