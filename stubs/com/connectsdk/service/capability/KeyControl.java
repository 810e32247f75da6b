// Stand-in for Connect SDK's KeyControl (Connect SDK is not served here): a TV's remote keys. Each
// listener is the caller's answer handler; the app passes none.
package com.connectsdk.service.capability;

import com.connectsdk.service.UniversalKeyCode;

public interface KeyControl {
    void ok(Object listener);

    void left(Object listener);

    void right(Object listener);

    void up(Object listener);

    void down(Object listener);

    void back(Object listener);

    void home(Object listener);

    void sendUniversalKeyCode(UniversalKeyCode keyCode, Object listener);
}
