// Stand-in for Amazon WhisperLink's registrar service, which no registry serves; explorers are attached to it.
package discovery2;

import api.DiscoveryFilterSet;
import common.DiscoveryManager2;
import java.util.List;
import org.apache.thrift.TException;

public class AdManager implements DiscoveryFilterSet {
    public DiscoveryManager2 discoveryStore;

    public void verifyConnectivity(List devices) throws TException {
    }

    public void cancelSearches(List explorerIds) throws TException {
    }
}
