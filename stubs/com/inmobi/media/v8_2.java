// Stand-in for an obfuscated InMobi SDK internal (InMobi is not served here): the members app/callbacks calls, doing nothing.
package com.inmobi.media;

public class v8_2 {
    public static void x(v8_2 target) {}

    public static void z(v8_2 target) {}

    public static void A(v8_2 target) {}
}
