// Stand-in for Amazon WhisperLink (Fling SDK), which no registry serves: its transport-check worker, which checks nothing here.
package connectivity;

public final class TransportCheckThread extends Thread {
    public TransportCheckThread(TransportChecker checker, Object owner, ConnectivityVerifier.State state) {
    }
}
