// Stand-in for Connect SDK's ServiceDescription (Connect SDK is not served here): where one of a
// TV's services answers.
package com.connectsdk.service.config;

public class ServiceDescription {
    private final String serviceName;
    private final int port;

    public ServiceDescription(String serviceName, int port) {
        this.serviceName = serviceName;
        this.port = port;
    }

    public String getServiceName() {
        return serviceName;
    }

    public int getPort() {
        return port;
    }
}
