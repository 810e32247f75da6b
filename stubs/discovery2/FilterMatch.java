// Stand-in for Amazon WhisperLink (Fling SDK), which no registry serves: how a device matches a search filter, as discovery2/EndpointDiscoveryService fills it.
package discovery2;

import java.util.List;

public class FilterMatch {
    public boolean passed;
    public Object channels;
    public List availableChannels;
    public Object remainingChannels;

    public FilterMatch(int kind) {
    }

    public static boolean passes(FilterMatch match) {
        return match.passed;
    }
}
