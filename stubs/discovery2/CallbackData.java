// Stand-in for Amazon WhisperLink (Fling SDK), which no registry serves: a cached callback's executor.
package discovery2;

import java.util.concurrent.Executor;

public class CallbackData {
    public Executor executor;
}
