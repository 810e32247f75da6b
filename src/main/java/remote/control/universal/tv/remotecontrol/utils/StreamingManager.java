/*
 * Holds one process-wide record of the chosen TV device and two flags, reload-remote and IR mode.
 * Each brand check passes the held device to a ConstantsKt helper, so every answer reflects
 * whatever device was set last. A null device is passed to those helpers as it is.
 */
package remote.control.universal.tv.remotecontrol.utils;

import android.content.Context;

import com.connectsdk.device.ConnectableDevice;

/**
 * The smart TV that the remote drives, once it is connected, and what kind of TV it is; one for the
 * app. The remote's keys read the kind on each press.
 */
public class StreamingManager {
    private static StreamingManager instance;

    private ConnectableDevice device;
    private boolean needReloadRemote;
    private boolean irMode;

    /**
     * Synchronized so that two first callers still share one instance; the Context argument is not
     * read.
     */
    public static synchronized StreamingManager getInstance(Context context) {
        if (instance == null) instance = new StreamingManager();
        return instance;
    }

    public ConnectableDevice getDevice() {
        return device;
    }

    public void setDevice(ConnectableDevice device) {
        this.device = device;
    }

    public boolean getNeedReloadRemote() {
        return needReloadRemote;
    }

    public void setNeedReloadRemote(boolean needReloadRemote) {
        this.needReloadRemote = needReloadRemote;
    }

    public boolean isIRMode() {
        return irMode;
    }

    public void setIRMode(boolean irMode) {
        this.irMode = irMode;
    }

    /**
     * False both before any device is set and once the set device reports that it is no longer
     * connected.
     */
    public boolean isDeviceConnected() {
        return device != null && device.isConnected();
    }

    public boolean isDeviceSamsung() {
        return ConstantsKt.isDeviceSamsung(device);
    }

    public boolean isAndroidTV() {
        return ConstantsKt.isAndroidTV(device);
    }

    public boolean isLG() {
        return ConstantsKt.isLG(device);
    }

    public boolean isDeviceVizio() {
        return ConstantsKt.isVizio(device);
    }

    public boolean isPhillips() {
        return ConstantsKt.isPhilips(device);
    }

    public boolean isPanasonic() {
        return ConstantsKt.isPanasonic(device);
    }

    public boolean isSony() {
        return ConstantsKt.isSony(device);
    }
}
