// Stand-in for Connect SDK LG Cast's MPEG-TS table reader (not served here): the value that
// TaskRunnable's case 26 reads, left at 0; the app offers no mirroring.
package parser;

public class TsFieldReader {
    public int value;

    public TsFieldReader(int unitStart, byte[] packet, int offset, int kind) {}
}
