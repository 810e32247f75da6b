// Stand-in for the universal key codes of the Connect SDK that the app uses (Connect SDK is not
// served here): keys that every TV's service sends in its own protocol.
package com.connectsdk.service;

public enum UniversalKeyCode {
    INFO, MUTE, MENU, TOOLS, EXIT, KEY_HDMI, NUM_0, NUM_1, NUM_2, NUM_3, NUM_4, NUM_5, NUM_6, NUM_7, NUM_8, NUM_9
}
