// Stand-in for an obfuscated Vungle internal (Vungle is not served here): the member DispatchRunnable's kind 8 calls, doing nothing.
package com.vungle.ads;

import com.vungle.ads.internal.executor.l_2;

public class s_2 {
    public static void c(l_2 task) {}
}
