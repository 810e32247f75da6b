// Stand-in for an obfuscated InMobi SDK internal (InMobi is not served here): the members app/callbacks calls, doing nothing.
package com.inmobi.media;

import kotlin.jvm.functions.Function0;

public class e0_2 {
    public static void a(Function0 listener) {}

    public static void b(Function0 listener) {}
}
