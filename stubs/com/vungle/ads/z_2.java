// Stand-in for an obfuscated Vungle internal (Vungle is not served here): the member DispatchRunnable's kind 9 calls, doing nothing.
package com.vungle.ads;

public class z_2 {
    public static void b(z_2 ad) {}
}
