// Stand-in for Amazon WhisperLink (Fling SDK), which no registry serves: its platform manager, which holds the explorers (none here).
package platform;

import java.util.HashMap;

public final class PlatformManager {
    private static final PlatformManager INSTANCE = new PlatformManager();
    public final HashMap<String, Object> explorers = new HashMap<>();

    public static PlatformManager getInstance() {
        return INSTANCE;
    }
}
