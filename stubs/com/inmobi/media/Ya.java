// Stand-in for an obfuscated InMobi SDK internal (InMobi is not served here): the members app/callbacks calls, doing nothing.
package com.inmobi.media;

public class Ya {
    public static void a(Ya ya) {}

    public static void b(Ya ya) {}

    public static void c(Ya ya) {}

    public static void a(Ya ya, String text) {}
}
