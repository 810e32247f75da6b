// Stand-in for Connect SDK's DeviceService (Connect SDK is not served here): one service a TV offers
// ("DLNA", "webOS TV", "Roku", "AndroidTV2"...) and the port it answers on. A service whose TV asks
// for a handshake or pairing, or that offers capabilities (KeyControl...), is a subclass that
// create() picks by name; this plain one is ready at once and offers none.
package com.connectsdk.service;

import com.connectsdk.device.ConnectableDevice;
import com.connectsdk.service.config.ServiceDescription;

public class DeviceService {
    public enum PairingType { NONE, FIRST_SCREEN, PIN_CODE, MIXED }

    private final ServiceDescription serviceDescription;

    public DeviceService(ServiceDescription serviceDescription) {
        this.serviceDescription = serviceDescription;
    }

    public static DeviceService create(ServiceDescription description) {
        if (description.getServiceName().equals("webOS TV")) return new WebOSTVService(description);
        return new DeviceService(description);
    }

    public ServiceDescription getServiceDescription() {
        return serviceDescription;
    }

    /** Connects to the TV and then calls device.onServiceReady(this) (or its onPairingRequired / onConnectionFailed). */
    public void connect(ConnectableDevice device) {
        device.onServiceReady(this);
    }

    public void disconnect() {
    }

    public void sendPairingKey(String key) {
    }

    public void cancelPairing() {
    }
}
