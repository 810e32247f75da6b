// Stand-in for Amazon WhisperLink's (Fling SDK's) discovery-manager holder that app/schema/BridgeTask's case 9 reads, which no registry serves.
package contexts;

public class ContextHolder {
    public Object discoveryManager;
}
