// Stand-in for an obfuscated InMobi SDK internal (InMobi is not served here): the members app/callbacks calls, doing nothing.
package com.inmobi.media;

import kotlin.jvm.functions.Function1;

public class qa_2 {
    public static void a(Function1 callback, pa_2 pa) {}
}
