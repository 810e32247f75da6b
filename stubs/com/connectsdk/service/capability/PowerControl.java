// Stand-in for Connect SDK's PowerControl (Connect SDK is not served here): turns a TV off. The
// listener is the caller's answer handler; the app passes none.
package com.connectsdk.service.capability;

public interface PowerControl {
    void powerOff(Object listener);
}
