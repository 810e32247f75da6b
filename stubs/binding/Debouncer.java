// Stand-in for an unidentified library's debouncer that RenameDialogBinding's kind 3 makes; no registry serves it. It runs nothing.
package binding;

import tasks.Deferred;

public final class Debouncer {
    public static Object create(int delayMillis, Deferred task) {
        return null;
    }
}
