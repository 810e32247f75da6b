// Stand-in for Connect SDK LG Cast's handler thread (not served here), whose handler the capture classes post to.
package handlers;

import android.os.Handler;
import android.os.HandlerThread;

public class HandlerSink extends HandlerThread {
    public Handler handler;

    public HandlerSink(String name) {
        super(name);
    }
}
