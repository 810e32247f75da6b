// Stand-in for an obfuscated InMobi SDK internal (InMobi is not served here): the members app/callbacks calls, doing nothing.
package com.inmobi.media;

public class h7 {
    public static void a(b2_2 b2, h7 target) {}
}
