// Stand-in for Amazon WhisperLink's (Fling SDK's) component registry, which no registry serves.
package components;

public interface ComponentRegistry {
    Object getComponent(Class type);
}
