// Stand-in for Amazon WhisperLink's Thrift device callback, which no registry serves: a device, its callback service and channels.
package model;

import java.util.List;
import org.apache.thrift.protocol.TField;

public final class ServiceEndpoint {
    public static final TField DEVICE_FIELD = new TField("device", (byte) 12, (short) 1);
    public static final TField DESCRIPTION_FIELD = new TField("callbackService", (byte) 12, (short) 2);
    public static final TField CHANNELS_FIELD = new TField("channels", (byte) 15, (short) 3);

    public Device device;
    public Description description;
    public List<String> channels;
}
