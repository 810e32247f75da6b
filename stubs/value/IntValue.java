// Stand-in for an unidentified Amazon WhisperLink (Fling SDK) int holder that DeviceAuthDatabase's static setup makes; no registry serves it.
package value;

public final class IntValue {
    public IntValue(int value) {
    }
}
