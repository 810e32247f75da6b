// Stand-in for Amazon WhisperLink (Fling SDK), which no registry serves: a device change its discovery manager reports.
package discovery2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import model.Device;
import model.DeviceServiceSet;

public class SearchResultEntry {
    public Device device;
    public ArrayList<String> removedRoutes;
    public DeviceServiceSet deviceServices;
    public Map addedServices;
    public Map removedServices;
    public Map changedServices;
    public List explorerIds;
    public boolean complete;

    public static void addRemovedRoute(SearchResultEntry entry, String transportId) {
        if (entry.removedRoutes == null) {
            entry.removedRoutes = new ArrayList<>();
        }
        entry.removedRoutes.add(transportId);
    }
}
