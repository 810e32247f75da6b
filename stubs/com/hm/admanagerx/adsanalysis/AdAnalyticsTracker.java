// Stand-in for the in-house ad library's analytics tracker (com.hm.admanagerx is not served here): logs only.
package com.hm.admanagerx.adsanalysis;

import android.util.Log;

public class AdAnalyticsTracker {
    private final String adFormat;

    public AdAnalyticsTracker(String adFormat) { this.adFormat = adFormat; }

    private void track(String event) { Log.d("AdAnalyticsTracker", adFormat + " " + event); }

    public void trackAdRequest() { track("request"); }

    public void trackAdShow() { track("show"); }

    public void trackAdClicked() { track("clicked"); }

    public void trackAdImpression() { track("impression"); }

    public void trackAdShowFailed() { track("show_failed"); }
}
