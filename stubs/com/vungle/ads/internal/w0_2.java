// Stand-in for an obfuscated Vungle SDK internal (Vungle is not served here): the members app/callbacks calls, doing nothing.
package com.vungle.ads.internal;

public class w0_2 {
    public static boolean a(w0_2 target) { return true; }
}
