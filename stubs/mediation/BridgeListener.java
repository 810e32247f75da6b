// Stand-in for the listener of an ad SDK's AdMob mediation bridges (its SDK is not served here): the calls app/ads2/FullScreenCallbackRelay makes.
package mediation;

public interface BridgeListener {
    void onAdClicked();

    void onAdClosed();

    void onAdFailedToShow(int code, String message);

    void onAdImpression();

    void onAdOpened();
}
