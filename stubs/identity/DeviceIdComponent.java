// Stand-in for Amazon WhisperLink's (Fling SDK's) device-id component, which no registry serves: its holder's delegate.
package identity;

public final class DeviceIdComponent {
    public final Holder holder = new Holder();

    public static final class Holder {
        public Object delegate;
    }
}
