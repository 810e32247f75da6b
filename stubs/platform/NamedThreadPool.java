// Stand-in for Amazon WhisperLink's (Fling SDK's) named thread pool, which no registry serves: each task on a thread of its own.
package platform;

import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadPool {
    public final AtomicInteger activeThreads = new AtomicInteger();

    public void submit(String name, Runnable task) {
        new Thread(task, name).start();
    }
}
