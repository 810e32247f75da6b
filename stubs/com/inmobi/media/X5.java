// Stand-in for an obfuscated InMobi SDK internal (InMobi is not served here): the members app/callbacks calls, doing nothing.
package com.inmobi.media;

public class X5 {
    public static void a(X5 x5) {}

    public static void b(X5 x5) {}

    public static void c(X5 x5) {}

    public static void a(X5 x5, boolean flag, String text) {}

    public static void b(X5 x5, boolean flag, String text) {}

    public static void a(X5 x5, String text) {}

    public static void b(X5 x5, String text) {}

    public static void a(X5 x5, String first, String second) {}

    public static void b(X5 x5, String first, String second) {}

    public static void c(X5 x5, String first, String second) {}

    public static void d(X5 x5, String first, String second) {}
}
