// Stand-in for the in-house ad library's AdConfig (com.hm.admanagerx is not served here): one
// placement's ad settings, with the members the app reads; no remote values, so the defaults hold.
package com.hm.admanagerx;

import com.google.android.gms.ads.AdSize;

/**
 * Holds one placement's ad settings; only type and native layout have setters, so other fields
 * stay as initialized: shown, empty id, else zero, false or null.
 */
public class AdConfig {
    private String adType;
    private Object adId = "";
    private boolean isAdShow = true;
    private boolean isShowLoadingBeforeAd;
    private boolean isAdLoadAgain;
    private boolean isAppOpenAdAppLevel;
    private int bannerAdLoadingLayout;
    private int nativeAdLayout;
    private AdSize bannerAdSize;
    private long fullScreenAdSessionCount;
    private long fullScreenAdLoadOnCount;
    private long fullScreenAdCount;
    private long beforeAdLoadingTimeInMs;

    public AdConfig(String adType) { this.adType = adType; }

    public String getAdType() { return adType; }

    public void setAdType(String adType) { this.adType = adType; }

    public Object getAdId() { return adId; }

    public boolean isAdShow() { return isAdShow; }

    public boolean isShowLoadingBeforeAd() { return isShowLoadingBeforeAd; }

    public boolean isAdLoadAgain() { return isAdLoadAgain; }

    public boolean isAppOpenAdAppLevel() { return isAppOpenAdAppLevel; }

    public int getBannerAdLoadingLayout() { return bannerAdLoadingLayout; }

    public int getNativeAdLayout() { return nativeAdLayout; }

    public void setNativeAdLayout(int nativeAdLayout) { this.nativeAdLayout = nativeAdLayout; }

    public AdSize getBannerAdSize() { return bannerAdSize; }

    public long getFullScreenAdSessionCount() { return fullScreenAdSessionCount; }

    public long getFullScreenAdLoadOnCount() { return fullScreenAdLoadOnCount; }

    public long getFullScreenAdCount() { return fullScreenAdCount; }

    public long getBeforeAdLoadingTimeInMs() { return beforeAdLoadingTimeInMs; }
}
