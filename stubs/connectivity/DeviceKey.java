// Stand-in for Amazon WhisperLink (Fling SDK), which no registry serves: a device check's key.
package connectivity;

public final class DeviceKey {
    public String transportId;
}
