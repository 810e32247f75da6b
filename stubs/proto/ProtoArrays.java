// Stand-in for Amazon WhisperLink's (Fling SDK's) util helpers, which no registry serves: the members the first commit's WhisperLink files call.
package proto;

import api.DiscoveryFilterSet;
import discovery2.DeviceContext;
import discovery2.Discoverer;

public final class ProtoArrays {
    // The service exchange with a found device; no stand-in reaches a device, so it gives none.
    public static model.DeviceServiceSet exchangeServices(model.Device device, DeviceContext context, String channel, discovery.MdnsExplorer explorer, discovery.DeviceRegistry store) {
        return null;
    }

    // The services stored under a known hash; nothing is stored here, so it gives none.
    public static model.DeviceServiceSet lookupKnownServices(model.Device device, String hash, discovery.DeviceRegistry store, DeviceContext context, discovery.MdnsExplorer explorer, boolean exchange) {
        return null;
    }

    // The enums' bit set; no WhisperLink enum is made here, so it is empty.
    public static int combine(ProtoMessage[] values) {
        return 0;
    }

    // Whether the bit set holds the enum value; no WhisperLink enum value is known here.
    public static boolean matches(int flags, ProtoMessage value) {
        return false;
    }

    public static void removeDeviceState(Discoverer discoverer, DeviceContext context, DiscoveryFilterSet registrar) {
    }

    public static void updateDevice(model.Device device, discovery2.DiscoveryManager2 manager, DeviceContext context, Discoverer explorer, boolean found) {
    }

    public static void stopDiscoverer(Discoverer discoverer, DeviceContext context, DiscoveryFilterSet registrar) {
    }
}
