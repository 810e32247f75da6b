// Stand-in for Amazon WhisperLink's (Fling SDK's) address forms, which no registry serves: dotted IPv4, full and compressed IPv6.
package network;

import java.util.regex.Pattern;

public final class InetAddressPatterns {
    public static final Pattern IPV4 = Pattern.compile("((25[0-5]|2[0-4]\\d|1?\\d?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1?\\d?\\d)");
    public static final Pattern IPV6_STANDARD = Pattern.compile("([0-9a-fA-F]{1,4}:){7}[0-9a-fA-F]{1,4}");
    public static final Pattern IPV6_COMPRESSED = Pattern.compile("(([0-9a-fA-F]{1,4}(:[0-9a-fA-F]{1,4}){0,5})?)::(([0-9a-fA-F]{1,4}(:[0-9a-fA-F]{1,4}){0,5})?)");
}
