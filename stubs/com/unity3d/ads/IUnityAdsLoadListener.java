// Stand-in for Unity Ads' load listener (Unity Ads is not served here): the type TaskRunnable's case 27 names.
package com.unity3d.ads;

public interface IUnityAdsLoadListener {}
