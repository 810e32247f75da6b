// Stand-in for Amazon WhisperLink's (Fling SDK's) util helpers, which no registry serves: the members the first commit's WhisperLink files call.
package proto;

import api.DiscoveryFilterSet;
import discovery2.DeviceContext;
import discovery2.Discoverer;

public final class ProtoArrays {
    // The values or'ed into one bit set.
    public static int combine(ProtoMessage[] values) {
        int bits = 0;
        for (ProtoMessage value : values) {
            bits |= value.getValue();
        }
        return bits;
    }

    public static void stopDiscoverer(Discoverer discoverer, DeviceContext context, DiscoveryFilterSet registrar) {
    }
}
