// Stand-in for an obfuscated IronSource internal (IronSource is not served here): the member DispatchRunnable's kind 1 calls, doing nothing.
package com.ironsource.environment.thread;

import java.util.concurrent.CountDownLatch;

public class IronSourceThreadManager {
    public static void c(CountDownLatch latch) {}
}
