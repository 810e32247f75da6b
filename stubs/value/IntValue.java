// Stand-in for an unidentified Amazon WhisperLink (Fling SDK) int holder that DeviceAuthDatabase's static setup makes; no registry serves it.
package value;

public final class IntValue {
    public final int value;

    public IntValue(int value) {
        this.value = value;
    }
}
