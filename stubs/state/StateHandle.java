// Stand-in for an unidentified library's state handle that RenameDialogBinding's kind 7 holds; no registry serves it.
package state;

public class StateHandle {
}
