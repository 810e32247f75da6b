// Stand-in for the AppLovin mediation extras builder (AppLovin's adapter is not served here).
package com.applovin.mediation;

import android.os.Bundle;

public class AppLovinExtras {
    public static class Builder {
        private final Bundle extras = new Bundle();

        public Builder setMuteAudio(boolean muteAudio) {
            extras.putBoolean("mute_audio", muteAudio);
            return this;
        }

        public Bundle build() { return extras; }
    }
}
