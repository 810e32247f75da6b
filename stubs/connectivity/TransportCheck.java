// Stand-in for Amazon WhisperLink (Fling SDK), which no registry serves: a pending transport check.
package connectivity;

public final class TransportCheck {
    public String transportId;
}
