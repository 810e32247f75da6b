// Stand-in for an obfuscated Vungle internal (Vungle is not served here): the member DispatchRunnable's kind 8 calls, doing nothing.
package com.vungle.ads.internal.executor;

public class l_2 {}
