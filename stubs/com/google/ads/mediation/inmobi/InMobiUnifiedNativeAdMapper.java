// Stand-in for the InMobi AdMob adapter's native ad mapper, which no registry here serves: its obfuscated wrapper accessor `b`
// and the aspect-ratio setter that app/schema/BridgeTask's case 14 calls.
package com.google.ads.mediation.inmobi;

public class InMobiUnifiedNativeAdMapper {
    public InMobiNativeWrapper wrapper;

    public static InMobiNativeWrapper b(InMobiUnifiedNativeAdMapper mapper) {
        return mapper.wrapper;
    }

    public void setMediaContentAspectRatio(float ratio) {
    }
}
