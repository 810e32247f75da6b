// Stand-in for an obfuscated InMobi SDK internal (InMobi is not served here): the members app/callbacks calls, doing nothing.
package com.inmobi.media;

import java.util.Map;

public class l6_2 {
    public static void a(Map map, h6_2 h6) {}
}
