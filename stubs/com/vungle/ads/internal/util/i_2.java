// Stand-in for an obfuscated Vungle internal (Vungle is not served here): the member DispatchRunnable's kind 13 calls, doing nothing.
package com.vungle.ads.internal.util;

public class i_2 {
    public static void b(i_2 task) {}
}
