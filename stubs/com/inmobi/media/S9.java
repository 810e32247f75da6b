// Stand-in for an obfuscated InMobi SDK internal (InMobi is not served here): the members app/callbacks calls, doing nothing.
package com.inmobi.media;

import kotlin.jvm.internal.Ref;

public class S9 {
    public static void a(Ref.BooleanRef finished, S9 owner, int result) {}
}
