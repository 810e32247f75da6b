// Stand-in for an obfuscated InMobi SDK internal (InMobi is not served here): the members app/callbacks calls, doing nothing.
package com.inmobi.media;

import com.google.android.gms.common.ConnectionResult;

public class y6_2 {
    public static void a(ConnectionResult result) {}
}
