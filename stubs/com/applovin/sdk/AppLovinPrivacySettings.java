// Stand-in for AppLovin's privacy settings (AppLovin is not served here): keeps the flags, sends nothing.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinPrivacySettings {
    private static boolean hasUserConsent;
    private static boolean doNotSell;

    public static void setHasUserConsent(boolean consent, Context context) { hasUserConsent = consent; }

    public static void setDoNotSell(boolean value, Context context) { doNotSell = value; }
}
