// Stand-in for Connect SDK's MouseControl (Connect SDK is not served here): the buttons of a TV's
// pointer remote, by name ("ENTER", "MENU", "0"...).
package com.connectsdk.service.capability;

public interface MouseControl {
    void button(String name);
}
