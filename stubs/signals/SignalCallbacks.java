// Stand-in for Unity Ads' SCAR signals listener (not served here), which app/schema/BridgeTask's case 19 calls.
package signals;

public interface SignalCallbacks {
    void onSignalsCollected(String signals);

    void onSignalsCollectionFailed(String error);
}
