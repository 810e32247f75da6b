// Stand-in for an R8-merged Amazon WhisperLink (Fling SDK) class under an obfuscated name, its discovery table, which no
// registry serves: what common/DiscoveryManager2's kind 2 calls. It holds no device; as discovery2/EndpointDiscoveryService's
// callback connection cache it holds no callback.
package android.support.v4.media.session;

import config.CallbackOptions;
import discovery.DeviceRecordEntry;
import discovery2.CallbackData;
import discovery2.Discoverer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import model.Device;

public class w_2 {
    public final HashMap<String, DeviceRecordEntry> b = new HashMap<>();
    public final Object c = new Object();
    public final Object d = new Object();

    public List<Object> R(Discoverer explorer, List<?> services) {
        return new ArrayList<>();
    }

    public List<Object> V() {
        return new ArrayList<>();
    }

    public static Device n(DeviceRecordEntry entry) {
        return new Device(entry.device);
    }

    public ArrayList<Object> w(String capability) {
        return new ArrayList<>();
    }

    public void i(Object callback, CallbackOptions options, Class eventType) {
    }

    public CallbackData u(Object callback) {
        return null;
    }

    public void Y(Object callback) {
    }
}
