// Stand-in for Amazon WhisperLink's (Fling SDK's) transport pump, which no registry serves; nothing in the app makes one, so it moves nothing.
package bridge;

import org.apache.thrift.transport.TTransport;

public final class TransportPump implements Runnable {
    public TransportPump(TTransport from, TTransport to, String name) {
    }

    @Override
    public void run() {
    }
}
