// Stand-in for an obfuscated InMobi SDK internal (InMobi is not served here): the members app/callbacks calls, doing nothing.
package com.inmobi.media;

public class b6_2 {
    public static void a(b6_2 target, C8 c8) {}
}
