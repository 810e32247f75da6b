// Stand-in for a Unity Ads internal (Unity Ads is not served here): the member RemoteTouchListener's kind 1 calls, doing nothing.
package com.unity3d.ads.adplayer;

import android.view.MotionEvent;
import android.view.View;

public class AndroidWebViewContainer {
    public static boolean a(AndroidWebViewContainer container, View view, MotionEvent event) {
        return false;
    }
}
