// Stand-in for Connect SDK's VolumeControl (Connect SDK is not served here): a TV's volume keys. Each
// listener is the caller's answer handler; the app passes none.
package com.connectsdk.service.capability;

public interface VolumeControl {
    void volumeUp(Object listener);

    void volumeDown(Object listener);
}
