// Stand-in for Amazon WhisperLink's Thrift callback service arguments, which no registry serves: their fields.
package model;

import org.apache.thrift.protocol.TField;

public final class RequestKeys {
    public static final TField servicesUpdateFilterField = new TField("filter", (byte) 13, (short) 1);
    public static final TField servicesUpdateServicesField = new TField("services", (byte) 15, (short) 2);
    public static final TField refreshCompleteFilterField = new TField("filter", (byte) 13, (short) 1);
}
