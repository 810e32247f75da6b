// Stand-in for Amazon WhisperLink's (Fling SDK's) util helpers, which no registry serves: the members the first commit's WhisperLink files call;
// R8 merged view binding's child lookup into it (viewbinding is on no registry here).
package core;

import android.view.View;
import model.Device;
import model.ServiceDescription;

public final class CoroutineUtils {
    public static boolean isNullOrEmpty(String text) {
        return text == null || text.isEmpty();
    }

    public static String checkNotNull(String value, String name) {
        if (value == null) {
            throw new IllegalArgumentException(name + " can't be null");
        }
        return value;
    }

    public static boolean isEmpty(String text) {
        return text == null || text.trim().isEmpty();
    }

    // The view with that id under root, or null.
    public static View findChildView(int id, View root) {
        return root.findViewById(id);
    }

    public static View findChildViewById(int id, View root) {
        return root.findViewById(id);
    }

    public static String describe(Object value) {
        return String.valueOf(value);
    }

    public static boolean equalsNullable(String first, String second) {
        return first == null ? second == null : first.equals(second);
    }

    // The local device; the stand-in knows no WhisperLink platform, so it is an empty one.
    public static Device getLocalDevice() {
        return new Device();
    }

    public static boolean isLocalDevice(Device device) {
        return false;
    }

    public static int getAccessLevel(Device device, Device local) {
        return 0;
    }

    public static boolean isServiceAccessible(ServiceDescription service, int accessLevel) {
        return false;
    }

    public static String callbackToString(Object callback) {
        return String.valueOf(callback);
    }

    public static String deviceToString(Device device) {
        return device == null ? "null" : device.uuid;
    }

    // The registrar's device with that uuid; the stand-in knows none.
    public static Device findDevice(String uuid) {
        return null;
    }

    public static int getDomain(Device device, Device local) {
        return 0;
    }

    // No local service description or name exists here.
    public static ServiceDescription getLocalDescription() {
        return null;
    }

    public static String getLocalName() {
        return null;
    }

    public static boolean isSameSnapshot(String first, String second) {
        return equalsNullable(first, second);
    }

    public static String getAdData(Device device) {
        return device.additionalData;
    }
}
