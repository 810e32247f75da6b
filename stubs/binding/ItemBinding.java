// Stand-in for an unidentified R8-merged type, which no registry serves: DeviceAuthDatabase's static setup makes one over an
// IntValue, RenameDialogBinding's kind 5 one of its Dagger-generated factories (it makes nothing).
package binding;

import javax.inject.Provider;
import value.IntValue;

public final class ItemBinding implements Provider {
    public ItemBinding(IntValue value) {
    }

    public ItemBinding(Provider first, Provider second, Provider third, int kind, int flags) {
    }

    @Override
    public Object get() {
        return null;
    }
}
