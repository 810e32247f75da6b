// Stand-in for Connect SDK's MediaControl (Connect SDK is not served here): the playing media's keys.
// Each listener is the caller's answer handler; the app passes none.
package com.connectsdk.service.capability;

public interface MediaControl {
    void play(Object listener);

    void pause(Object listener);

    void rewind(Object listener);

    void fastForward(Object listener);
}
