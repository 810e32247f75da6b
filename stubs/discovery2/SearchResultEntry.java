// Stand-in for Amazon WhisperLink (Fling SDK), which no registry serves: a device change its discovery manager reports.
package discovery2;

import java.util.ArrayList;
import model.Device;

public class SearchResultEntry {
    public Device device;
    public ArrayList<String> removedRoutes;

    public static void addRemovedRoute(SearchResultEntry entry, String transportId) {
        if (entry.removedRoutes == null) {
            entry.removedRoutes = new ArrayList<>();
        }
        entry.removedRoutes.add(transportId);
    }
}
