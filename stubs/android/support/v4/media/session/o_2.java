// Stand-in for an R8-merged Amazon WhisperLink (Fling SDK) class under an obfuscated name (its record store's update), which
// no registry serves; common/DiscoveryManager2 reads its field b.
package android.support.v4.media.session;

public class o_2 {
    public Object b;
}
