// Stand-in for Mintegral's SDK factory (Mintegral is not served here): the SDK keeps privacy flags, sends nothing.
package com.mbridge.msdk.out;

import android.content.Context;

public class MBridgeSDKFactory {
    private static final MBridgeSDK sdk = new MBridgeSDK();

    public static MBridgeSDK getMBridgeSDK() { return sdk; }

    public static class MBridgeSDK {
        private int consentStatus;
        private boolean doNotTrack;

        public void setConsentStatus(Context context, int status) { consentStatus = status; }

        public void setDoNotTrackStatus(boolean status) { doNotTrack = status; }
    }
}
