// Stand-in for a Unity Ads internal (Unity Ads is not served here): the type TaskRunnable's last case names.
package com.unity3d.services.ads.gmascar.models;

public class BiddingSignals {}
