// Stand-in for an obfuscated InMobi SDK internal (InMobi is not served here): the members app/callbacks calls, doing nothing.
package com.inmobi.media;

public class w3_2 {
    public static boolean a(w3_2 target) { return true; }
}
