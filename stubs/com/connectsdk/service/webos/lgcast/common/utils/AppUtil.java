// Stand-in for Connect SDK's AppUtil (Connect SDK is not served here): the toast helper the premium
// screen uses.
package com.connectsdk.service.webos.lgcast.common.utils;

import android.content.Context;
import android.widget.Toast;

public class AppUtil {
    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
