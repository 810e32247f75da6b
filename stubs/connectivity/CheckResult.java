// Stand-in for Amazon WhisperLink (Fling SDK), which no registry serves: a device check's result.
package connectivity;

public final class CheckResult {
    public boolean isExpired() {
        return true;
    }
}
