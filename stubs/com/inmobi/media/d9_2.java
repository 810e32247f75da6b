// Stand-in for an obfuscated InMobi SDK internal (InMobi is not served here): the members app/callbacks calls, doing nothing.
package com.inmobi.media;

public class d9_2 {
    public static void a(q8_2 q8, t8_2 t8) {}
}
