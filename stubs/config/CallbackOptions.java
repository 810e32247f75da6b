// Stand-in for Amazon WhisperLink (Fling SDK), which no registry serves: the options a callback is cached with.
package config;

public class CallbackOptions {
    public final int flags;
    public final int timeout;

    public CallbackOptions(int flags, int timeout) {
        this.flags = flags;
        this.timeout = timeout;
    }
}
