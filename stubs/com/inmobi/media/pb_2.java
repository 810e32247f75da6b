// Stand-in for an obfuscated InMobi SDK internal (InMobi is not served here): the members app/callbacks calls, doing nothing.
package com.inmobi.media;

public class pb_2 {
    public static void a(pb_2 target, qb_2 qb) {}
}
