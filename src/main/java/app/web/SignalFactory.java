/*
 * Factory whose make wraps the given boolean in a new ArgsContract with a null second argument.
 */
package app.web;

public final class SignalFactory {
    public final ArgsContract make(boolean value) {
        return new ArgsContract(value, null);
    }
}
