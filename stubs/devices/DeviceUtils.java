// Stand-in for Amazon WhisperLink's (Fling SDK's) device util, which no registry serves.
package devices;

import model.Device;

public final class DeviceUtils {
    public static void setAdditionalData(Device device, String data) {
        device.additionalData = data;
    }
}
