// Stand-in for an obfuscated IronSource internal (IronSource is not served here): the members DispatchRunnable's kind 1 and TaskRunnable's case 21 call, doing nothing.
package com.ironsource.environment.thread;

import java.util.concurrent.CountDownLatch;

public class IronSourceThreadManager {
    public static void c(CountDownLatch latch) {}

    public static void b(Runnable runnable, CountDownLatch latch) {}
}
