// Stand-in for UMP's ConsentDebugSettings (the User Messaging Platform is not served here).
package com.google.android.ump;

import android.content.Context;

public class ConsentDebugSettings {
    private ConsentDebugSettings() {}

    public static class DebugGeography {
        public static final int DEBUG_GEOGRAPHY_EEA = 1;
    }

    /**
     * The builder keeps no settings, so debug geography and test devices have no effect here.
     */
    public static class Builder {
        public Builder(Context context) {}

        public Builder setDebugGeography(int debugGeography) { return this; }

        public Builder addTestDeviceHashedId(String hashedDeviceId) { return this; }

        public ConsentDebugSettings build() { return new ConsentDebugSettings(); }
    }
}
