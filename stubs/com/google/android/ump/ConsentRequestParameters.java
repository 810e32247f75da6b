// Stand-in for UMP's ConsentRequestParameters (the User Messaging Platform is not served here).
package com.google.android.ump;

public class ConsentRequestParameters {
    private ConsentRequestParameters() {}

    public static class Builder {
        public Builder setConsentDebugSettings(ConsentDebugSettings debugSettings) { return this; }

        public Builder setTagForUnderAgeOfConsent(boolean underAge) { return this; }

        public ConsentRequestParameters build() { return new ConsentRequestParameters(); }
    }
}
