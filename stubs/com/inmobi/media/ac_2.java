// Stand-in for an obfuscated InMobi SDK internal (InMobi is not served here): the members app/callbacks calls, doing nothing.
package com.inmobi.media;

import android.content.Context;
import android.content.Intent;

public class ac_2 {
    public static void a(Intent intent, Context context) {}
}
