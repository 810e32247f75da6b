// Stand-in for Amazon WhisperLink (Fling SDK), which no registry serves: its named task runner; runs each task on a thread of its own.
package platform;

public final class TaskScheduler {
    public static void execute(String name, Runnable task) {
        new Thread(task, name).start();
    }

    public static void submit(String name, Runnable task) {
        execute(name, task);
    }

    public static void submitNamed(String name, Runnable task) {
        execute(name, task);
    }
}
