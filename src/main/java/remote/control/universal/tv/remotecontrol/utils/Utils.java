package remote.control.universal.tv.remotecontrol.utils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.UUID;

/** This phone's address and id, as a TV that pairs with it is told them. */
public class Utils {
    private static String uniqueID;

    /** The first address of this phone that is not a loopback one (IPv4 or IPv6 as asked), or "". */
    public static String getIPAddress(boolean useIPv4) {
        try {
            for (NetworkInterface face : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(face.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && (address instanceof Inet4Address) == useIPv4) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /** An id for this phone, the same for as long as the app runs. */
    public static synchronized String uniqueID() {
        if (uniqueID == null) uniqueID = UUID.randomUUID().toString();
        return uniqueID;
    }
}
