// Stand-in for an unidentified library's queue type that RenameDialogBinding's kind 3 holds; no registry serves it.
package tasks;

public class TaskQueue {
}
