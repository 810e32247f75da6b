// Stand-in for Amazon WhisperLink (Fling SDK), which no registry serves: the notifier of its discovery results.
package discovery;

import java.util.List;
import model.Device;

public class DiscoveryNotifier {
    public final Object lock = new Object();
    public Device localDevice;

    public void notifyResults(List<?> results) {
    }
}
