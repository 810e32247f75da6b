// Stand-in for an R8-merged Amazon WhisperLink (Fling SDK) class under an obfuscated name (its record store's update), which
// no registry serves; common/DiscoveryManager2 reads its field b. As discovery2/EndpointDiscoveryService's callback registry,
// b maps filters to callbacks and c filters to their last services.
package android.support.v4.media.session;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import kotlin.jvm.internal.DefaultConstructorMarker;

public class o_2 {
    public Object b;
    public Object c = new ConcurrentHashMap<>();

    public o_2() {
    }

    public o_2(int kind, DefaultConstructorMarker marker) {
        b = new ConcurrentHashMap<>();
    }

    public void i(Object key, Object value) {
        ((ConcurrentHashMap<Object, List<Object>>) b).computeIfAbsent(key, k -> new ArrayList<>()).add(value);
    }

    public void u(Object key, Object value) {
        List<Object> values = ((ConcurrentHashMap<Object, List<Object>>) b).get(key);
        if (values != null) {
            values.remove(value);
        }
    }
}
