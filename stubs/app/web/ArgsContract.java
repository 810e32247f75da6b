package app.web;

/**
 * Stand-in for a library type the tree lacks, written from its users.
 * What SignalFactory makes: a flag and the value that goes with it.
 */
public final class ArgsContract {
    public final boolean flag;
    public final Object value;

    public ArgsContract(boolean flag, Object value) {
        this.flag = flag;
        this.value = value;
    }
}
