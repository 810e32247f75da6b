// Stand-in for an unidentified Amazon WhisperLink (Fling SDK) type that DeviceAuthDatabase's static setup makes over an IntValue; no registry serves it.
package binding;

import value.IntValue;

public final class ItemBinding {
    public ItemBinding(IntValue value) {
    }
}
