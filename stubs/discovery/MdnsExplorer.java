// Stand-in for Amazon WhisperLink (Fling SDK), which no registry serves: its mDNS explorer as app/resources/ResourceDiscoveryHelper's
// record handling calls it.
package discovery;

public interface MdnsExplorer extends discovery2.Discoverer {
    default void onDiscoveryUpdated() {
    }
}
