// Stand-in for Amazon WhisperLink's (Fling SDK's) util helpers as app/schema/BridgeTask calls them, which no registry serves: no local device or service.
package whisper;

import model.Device;
import model.ServiceDescription;

public final class WhisperUtils {
    public static boolean isSystemServiceId(String sid) {
        return false;
    }

    public static String getLocalDeviceUuid() {
        return null;
    }

    public static Device findDevice(String uuid) {
        return null;
    }

    public static boolean isCallbackService(ServiceDescription description) {
        return false;
    }

    public static String describeDevice(Device device) {
        return device == null ? null : device.uuid;
    }

    // The local description, which the start task registers.
    public static ServiceDescription getLocalDevice() {
        return null;
    }
}
