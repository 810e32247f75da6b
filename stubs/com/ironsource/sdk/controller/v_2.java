// Stand-in for an obfuscated IronSource internal (IronSource is not served here): the members TaskRunnable's cases 23-24 call, doing nothing.
package com.ironsource.sdk.controller;

public class v_2 {
    public static void i(v_2 controller, String text) {}

    public static class r_2 {
        public static void a(r_2 target, String text) {}
    }
}
