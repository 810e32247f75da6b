// Stand-in for Amazon WhisperLink's (Fling SDK's) component registry, which no registry serves: it holds no component.
package components;

import java.util.HashMap;

public class ComponentRegistry {
    private static final ComponentRegistry INSTANCE = new ComponentRegistry();
    public final HashMap<Class, Object> components = new HashMap<>();

    public static ComponentRegistry getInstance() {
        return INSTANCE;
    }

    public boolean hasComponent(Class type) {
        return components.containsKey(type);
    }

    public Object getComponent(Class type) {
        return components.get(type);
    }
}
