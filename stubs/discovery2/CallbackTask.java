// Stand-in for Amazon WhisperLink (Fling SDK), which no registry serves: the task that calls a discovery callback or turns a timed search on; it does nothing.
package discovery2;

import android.support.v4.media.session.w_2;
import api.DiscoveryCallback;
import events.DeviceNotification;
import java.util.ArrayList;
import search.SearchFilter;

public class CallbackTask implements Runnable {
    public CallbackTask(w_2 cache, DiscoveryCallback callback, DeviceNotification notification, CallbackData data, int kind) {
    }

    public CallbackTask(EndpointDiscoveryService service, DiscoveryCallback callback, SearchFilter filter, ArrayList ids) {
    }

    @Override
    public void run() {
    }
}
