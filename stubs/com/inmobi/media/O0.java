// Stand-in for an obfuscated InMobi SDK internal (InMobi is not served here): the members app/callbacks calls, doing nothing.
package com.inmobi.media;

import java.lang.ref.WeakReference;

public class O0 {
    public static void a(Q0 target, WeakReference reference) {}

    public static void b(Q0 target, WeakReference reference) {}
}
