/*
 * Builds a lookup table from PairingType ordinals to case numbers 1 through 4, sized to the enum's
 * constant count at run time.
 */
package remote.smarttv.keys;

import com.connectsdk.service.DeviceService;

public abstract class PairingTypeMap {
    public static final int[] ordinalMap;

    static {
        int[] iArr = new int[DeviceService.PairingType.values().length];
        ordinalMap = iArr;
        // Each entry is set in its own try, so a constant missing from the loaded library leaves
        // its slot at 0 instead of stopping the rest.
        try {
            iArr[DeviceService.PairingType.FIRST_SCREEN.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
            e.printStackTrace();
        }
        try {
            iArr[DeviceService.PairingType.PIN_CODE.ordinal()] = 2;
        } catch (NoSuchFieldError e2) {
            e2.printStackTrace();
        }
        try {
            iArr[DeviceService.PairingType.MIXED.ordinal()] = 3;
        } catch (NoSuchFieldError e3) {
            e3.printStackTrace();
        }
        try {
            iArr[DeviceService.PairingType.NONE.ordinal()] = 4;
        } catch (NoSuchFieldError e4) {
            e4.printStackTrace();
        }
    }
}
