// Stand-in for Amazon WhisperLink's Thrift discovery callback record, which no registry serves.
package api;

import model.Device;

public class DiscoveryCallback {
    public Device device;

    public DiscoveryCallback deepCopy() {
        DiscoveryCallback copy = new DiscoveryCallback();
        copy.device = device;
        return copy;
    }

    public boolean sameAs(DiscoveryCallback other) {
        return other != null && device == other.device;
    }
}
