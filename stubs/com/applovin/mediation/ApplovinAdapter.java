// Stand-in for the AppLovin AdMob-mediation adapter class, used only as the key of a network-extras bundle.
package com.applovin.mediation;

public class ApplovinAdapter {
}
