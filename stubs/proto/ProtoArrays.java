// Stand-in for Amazon WhisperLink's (Fling SDK's) util helpers, which no registry serves: the members the first commit's WhisperLink files call.
package proto;

import api.DiscoveryFilterSet;
import discovery2.DeviceContext;
import discovery2.Discoverer;

public final class ProtoArrays {
    // The enums' bit set; no WhisperLink enum is made here, so it is empty.
    public static int combine(ProtoMessage[] values) {
        return 0;
    }

    public static void stopDiscoverer(Discoverer discoverer, DeviceContext context, DiscoveryFilterSet registrar) {
    }
}
