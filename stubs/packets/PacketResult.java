// Stand-in for Connect SDK LG Cast's encoded packet (not served here): the time and bytes that
// TaskRunnable's cases 25-26 send to a capture's handler.
package packets;

public class PacketResult {
    public final long time;
    public final byte[] data;

    public PacketResult(long time, byte[] data) {
        this.time = time;
        this.data = data;
    }
}
