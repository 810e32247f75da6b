// Stand-in for Connect SDK's ConnectableDevice (Connect SDK is not served here): a TV found on the
// network, with its description and the names of the services it offers.
package com.connectsdk.device;

import java.util.List;

public class ConnectableDevice {
    private final String ipAddress;
    private final String friendlyName;
    private final String manufacturer;
    private final String modelName;
    private final List<String> serviceNames;

    public ConnectableDevice(String ipAddress, String friendlyName, String manufacturer, String modelName, List<String> serviceNames) {
        this.ipAddress = ipAddress;
        this.friendlyName = friendlyName;
        this.manufacturer = manufacturer;
        this.modelName = modelName;
        this.serviceNames = serviceNames;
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

    /** The offered services' names, joined by ", " ("webOS, DLNA"). */
    public String getConnectedServiceNames() {
        return serviceNames.isEmpty() ? null : String.join(", ", serviceNames);
    }
}
