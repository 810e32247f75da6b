// Stand-in for Connect SDK's TVControl (Connect SDK is not served here): a TV's channel keys. Each
// listener is the caller's answer handler; the app passes none.
package com.connectsdk.service.capability;

public interface TVControl {
    void channelUp(Object listener);

    void channelDown(Object listener);
}
