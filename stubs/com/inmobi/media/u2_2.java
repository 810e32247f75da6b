// Stand-in for an obfuscated InMobi SDK internal (InMobi is not served here): the members app/callbacks calls, doing nothing.
package com.inmobi.media;

public class u2_2 {
    public static void a(i2_2 i2, f5_2 f5) {}
}
