// Stand-in for an obfuscated InMobi SDK internal (InMobi is not served here): the members app/callbacks calls, doing nothing.
package com.inmobi.media;

import com.inmobi.ads.InMobiAdRequestStatus;
import java.util.Map;

public class Mc {
    public static void a(Mc mc) {}

    public static void b(Mc mc) {}

    public static void c(Mc mc) {}

    public static void a(Mc mc, Map values) {}

    public static void b(Mc mc, Map values) {}

    public static void a(Mc mc, InMobiAdRequestStatus status) {}

    public static void b(Mc mc, InMobiAdRequestStatus status) {}
}
