// Stand-in for Connect SDK's ConnectableDevice (Connect SDK is not served here): a TV found on the
// network, with its description and its services. Connecting tells this device's own listeners, on
// the main thread; the services' protocols are added where the remote screens use them.
package com.connectsdk.device;

import android.os.Handler;
import android.os.Looper;

import com.connectsdk.service.DeviceService;
import com.connectsdk.service.config.ServiceDescription;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class ConnectableDevice {
    private final String id;
    private final String ipAddress;
    private final String friendlyName;
    private final String manufacturer;
    private final String modelName;
    private final Map<String, DeviceService> services = new LinkedHashMap<>();
    private final List<ConnectableDeviceListener> listeners = new CopyOnWriteArrayList<>();
    private DeviceService.PairingType pairingType;
    private boolean connected;

    /** A device whose services answer on the given ports, by service name. */
    public ConnectableDevice(String id, String ipAddress, String friendlyName, String manufacturer, String modelName, Map<String, Integer> servicePorts) {
        this.id = id;
        this.ipAddress = ipAddress;
        this.friendlyName = friendlyName;
        this.manufacturer = manufacturer;
        this.modelName = modelName;
        servicePorts.forEach((name, port) -> services.put(name, new DeviceService(new ServiceDescription(name, port))));
    }

    public ConnectableDevice(String ipAddress, String friendlyName, String manufacturer, String modelName, List<String> serviceNames) {
        this(ipAddress, ipAddress, friendlyName, manufacturer, modelName, new LinkedHashMap<>());
        for (String name : serviceNames) services.put(name, new DeviceService(new ServiceDescription(name, 0)));
    }

    public String getId() {
        return id;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public String getFriendlyName() {
        return friendlyName;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getModelName() {
        return modelName;
    }

    /** The offered services' names, joined by ", " ("webOS TV, DLNA"). */
    public String getConnectedServiceNames() {
        return services.isEmpty() ? null : String.join(", ", services.keySet());
    }

    public DeviceService getServiceByName(String name) {
        return services.get(name);
    }

    public void addListener(ConnectableDeviceListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void removeListener(ConnectableDeviceListener listener) {
        listeners.remove(listener);
    }

    public void setPairingType(DeviceService.PairingType pairingType) {
        this.pairingType = pairingType;
    }

    public boolean isConnected() {
        return connected;
    }

    /** Ready at once: a service that needs its own handshake connects when it is first used. */
    public void connect() {
        connected = true;
        onMain(() -> { for (ConnectableDeviceListener l : listeners) l.onDeviceReady(this); });
    }

    public void disconnect() {
        connected = false;
        onMain(() -> { for (ConnectableDeviceListener l : listeners) l.onDeviceDisconnected(this); });
    }

    private static void onMain(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
