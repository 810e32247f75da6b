// Stand-in for Connect SDK's DeviceService (Connect SDK is not served here): one service a TV offers
// ("DLNA", "webOS TV", "Roku", "AndroidTV2"...) and the port it answers on.
package com.connectsdk.service;

import com.connectsdk.service.config.ServiceDescription;

public class DeviceService {
    public enum PairingType { NONE, FIRST_SCREEN, PIN_CODE, MIXED }

    private final ServiceDescription serviceDescription;

    public DeviceService(ServiceDescription serviceDescription) {
        this.serviceDescription = serviceDescription;
    }

    public ServiceDescription getServiceDescription() {
        return serviceDescription;
    }
}
