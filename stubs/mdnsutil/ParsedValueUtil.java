// Stand-in for Amazon WhisperLink's (Fling SDK's) mDNS util, which no registry serves: a resolved service with its record, and the
// TXT value parser, as app/resources/ResourceDiscoveryHelper calls them.
package mdnsutil;

import app.discovery.mdns.MdnsRecord;
import javax.jmdns.ServiceInfo;

public final class ParsedValueUtil {
    public ServiceInfo serviceInfo;
    public MdnsRecord record;

    // The number in text, or fallback when there is none.
    public static int parseInt(String text, int fallback) {
        try {
            return text == null ? fallback : Integer.parseInt(text);
        } catch (NumberFormatException notNumber) {
            return fallback;
        }
    }
}
