// Stand-in for an obfuscated InMobi SDK internal (InMobi is not served here): the member RemoteKeyListener's kind 0 calls, doing nothing.
package com.inmobi.media;

import android.view.KeyEvent;
import android.view.View;

public class f7 {
    public static boolean a(f7 f7, View view, int keyCode, KeyEvent event) {
        return false;
    }
}
