// Stand-in for an obfuscated InMobi SDK internal (InMobi is not served here): the members app/callbacks calls, doing nothing.
package com.inmobi.media;

import android.content.Context;

import org.json.JSONObject;

public class Q0 {
    public static void a(Context context, Q0 q0) {}

    public static void a(Q0 q0, JSONObject json) {}

    public static void a(Q0 q0, rc_2 rc) {}
}
