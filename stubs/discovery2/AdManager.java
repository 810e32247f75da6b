// Stand-in for Amazon WhisperLink's registrar service, which no registry serves; explorers are attached to it.
package discovery2;

import api.DiscoveryFilterSet;
import common.DiscoveryManager2;
import java.util.List;
import org.apache.thrift.TException;

public class AdManager implements DiscoveryFilterSet {
    public DiscoveryManager2 discoveryStore;
    public final SearchRegistry searchRegistry = new SearchRegistry();

    public void verifyConnectivity(List devices) throws TException {
    }

    public void cancelSearches(List explorerIds) throws TException {
    }

    public void addCallback(DiscoverableCallback callback) {
    }

    public static final class SearchRegistry {
        public void unwatch(String explorerName) {
        }
    }
}
