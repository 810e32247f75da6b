// Stand-in for Connect SDK's ConnectableDevice (Connect SDK is not served here): a TV found on the
// network, with its description and its services. Connecting, pairing and capabilities go to this
// device's own services, and what they report goes to this device's own listeners, on the main thread.
package com.connectsdk.device;

import android.os.Handler;
import android.os.Looper;

import com.connectsdk.service.DeviceService;
import com.connectsdk.service.command.ServiceCommandError;
import com.connectsdk.service.config.ServiceDescription;

import java.util.LinkedHashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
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
    private final Set<DeviceService> connecting = new HashSet<>();
    private boolean connected;

    /** A device whose services answer on the given ports, by service name. */
    public ConnectableDevice(String id, String ipAddress, String friendlyName, String manufacturer, String modelName, Map<String, Integer> servicePorts) {
        this.id = id;
        this.ipAddress = ipAddress;
        this.friendlyName = friendlyName;
        this.manufacturer = manufacturer;
        this.modelName = modelName;
        servicePorts.forEach((name, port) -> services.put(name, DeviceService.create(new ServiceDescription(name, port))));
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

    /** Connects each service; the device is ready once all of them are. */
    public void connect() {
        connecting.addAll(services.values());
        for (DeviceService service : services.values()) service.connect(this);
    }

    public void disconnect() {
        for (DeviceService service : services.values()) service.disconnect();
        connected = false;
        onMain(() -> { for (ConnectableDeviceListener l : listeners) l.onDeviceDisconnected(this); });
    }

    public void onServiceReady(DeviceService service) {
        if (!connecting.remove(service) || !connecting.isEmpty()) return;
        connected = true;
        onMain(() -> { for (ConnectableDeviceListener l : listeners) l.onDeviceReady(this); });
    }

    public void onPairingRequired(DeviceService service, DeviceService.PairingType type) {
        onMain(() -> { for (ConnectableDeviceListener l : listeners) l.onPairingRequired(this, service, type); });
    }

    public void onConnectionFailed(DeviceService service, ServiceCommandError error) {
        connecting.clear();
        onMain(() -> { for (ConnectableDeviceListener l : listeners) l.onConnectionFailed(this, error); });
    }

    /** The PIN or key that the TV shows, for the services that asked to pair. */
    public void sendPairingCode(String code) {
        for (DeviceService service : services.values()) service.sendPairingKey(code);
    }

    public void cancelPairing() {
        for (DeviceService service : services.values()) service.cancelPairing();
    }

    /** The first of this device's services that offers the capability, or null. */
    public <T> T getCapability(Class<T> capability) {
        for (DeviceService service : services.values()) {
            if (capability.isInstance(service)) return capability.cast(service);
        }
        return null;
    }

    /** The capability of this device's LG webOS service, or null. */
    public <T> T getLGCapability(Class<T> capability) {
        DeviceService service = services.get("webOS TV");
        return capability.isInstance(service) ? capability.cast(service) : null;
    }

    private static void onMain(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
