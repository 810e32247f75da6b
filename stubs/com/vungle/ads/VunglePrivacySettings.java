// Stand-in for Vungle's privacy settings (Vungle is not served here): keeps the flags, sends nothing.
package com.vungle.ads;

public class VunglePrivacySettings {
    private static boolean gdprStatus;
    private static String gdprMessageVersion;
    private static boolean ccpaStatus;

    public static void setGDPRStatus(boolean optIn, String consentMessageVersion) {
        gdprStatus = optIn;
        gdprMessageVersion = consentMessageVersion;
    }

    public static void setCCPAStatus(boolean optIn) { ccpaStatus = optIn; }
}
