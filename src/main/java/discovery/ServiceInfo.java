/*
 * Abstract view of a discovered service, giving its IPv4 and IPv6 addresses, domain, type, name,
 * server and text record. Subclasses supply every accessor, and EMPTY_BYTES is a shared
 * zero-length byte array.
 */
package discovery;

import java.net.Inet4Address;
import java.net.Inet6Address;

/**
 * Information about a service.
 */
public abstract class ServiceInfo implements Cloneable {

    public static final byte[] EMPTY_BYTES = new byte[0];

    public abstract Inet4Address[] getInet4Addresses();

    public abstract Inet6Address[] getInet6Addresses();

    public abstract String getDomain();

    public abstract String getType();

    public abstract String getName();

    public abstract String getServer();

    public abstract byte[] getTextBytes();

    public abstract String getNiceTextString();

    public abstract boolean hasData();

}
