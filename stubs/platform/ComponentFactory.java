// Stand-in for Amazon WhisperLink's (Fling SDK's) platform, which no registry serves: its component registry, none here.
package platform;

import components.ComponentRegistry;

public final class ComponentFactory {
    public static ComponentRegistry getRegistry() {
        return null;
    }
}
