// Stand-in for Connect SDK's ServiceCommandError (Connect SDK is not served here): why a discovery
// or a command failed.
package com.connectsdk.service.command;

public class ServiceCommandError extends Exception {
    public ServiceCommandError(String message) {
        super(message);
    }
}
