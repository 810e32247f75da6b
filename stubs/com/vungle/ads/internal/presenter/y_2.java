// Stand-in for an obfuscated Vungle internal (Vungle is not served here): the member app/ads2/DismissHandler's kind 1 calls, doing nothing.
package com.vungle.ads.internal.presenter;

import android.content.DialogInterface;

public class y_2 {
    public static void b(y_2 target, DialogInterface dialog) {}
}
