// Stand-in for an obfuscated InMobi internal (InMobi is not served here): the member app/callbacks/TaskRunnable calls, doing nothing.
package com.inmobi.sdk;

public class InMobiSdk {
    public static void c(SdkInitializationListener listener, String text) {}
}
