// Stand-in for an unidentified library's state source that RenameDialogBinding's kind 7 copies; no registry serves it.
package state;

public abstract class StateSource {
    public abstract Object factory();

    public abstract Object listeners();

    public abstract Object certificate();

    public abstract Object services();

    public abstract Object engine();

    public abstract Object context();
}
