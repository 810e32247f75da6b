// Stand-in for Unity Ads' SCAR signals result (not served here), which app/schema/BridgeTask's case 19 reads.
package app.util;

import java.util.Map;

public class SignalsResult {
    public Map signals;
    public String errorMessage;
}
