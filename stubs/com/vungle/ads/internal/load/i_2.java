// Stand-in for an obfuscated Vungle internal (Vungle is not served here): the member DispatchRunnable's kind 10 calls, doing nothing.
package com.vungle.ads.internal.load;

public class i_2 {
    public static void a(i_2 loader) {}
}
