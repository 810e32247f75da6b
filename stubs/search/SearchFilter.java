// Stand-in for Amazon WhisperLink's search filter, which no registry serves.
package search;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchFilter {
    public static final List<String> ANY_ACCOUNT_CHANNELS = new ArrayList<>();

    public Map<String, Object> params = new HashMap<>();
    public boolean cloudOnly;
    public boolean accountOnly;

    public SearchFilter() {
    }

    public SearchFilter(HashMap filter) {
        params = new HashMap<>(filter);
    }

    public String getCapability() {
        return (String) params.get("Capability");
    }

    // The channels a comma-separated list names; empty for none.
    public static List parseChannels(String channels) {
        List<String> list = new ArrayList<>();
        if (channels != null) {
            for (String channel : channels.split(",")) {
                if (!channel.trim().isEmpty()) {
                    list.add(channel.trim());
                }
            }
        }
        return list;
    }

    public List getActiveTransports() {
        return parseChannels((String) params.get("Channels"));
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof SearchFilter && params.equals(((SearchFilter) other).params);
    }

    @Override
    public int hashCode() {
        return params.hashCode();
    }
}
