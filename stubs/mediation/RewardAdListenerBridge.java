// Stand-in for an ad SDK's AdMob mediation bridge (its SDK is not served here): the listener app/ads2/FullScreenCallbackRelay tells; nothing makes one.
package mediation;

public class RewardAdListenerBridge {
    public mediation.BridgeListener listener;
}
