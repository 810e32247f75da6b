// Stand-in for an obfuscated InMobi SDK internal (InMobi is not served here): the members app/callbacks calls, doing nothing.
package com.inmobi.media;

public class g6_2 {
    public static void a(g6_2 target, d2_2 d2) {}
}
