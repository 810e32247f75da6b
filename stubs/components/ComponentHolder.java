// Stand-in for Amazon WhisperLink's (Fling SDK's) platform component that holds its stores, which no registry serves.
package components;

public final class ComponentHolder {
    public Services services;
    public Object owner;

    public static final class Services {
        public storage.HashServiceProvider hashServicesProvider;
    }
}
