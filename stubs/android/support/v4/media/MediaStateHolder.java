// Stand-in for an R8-merged class of an unidentified SDK under support media's package name, which
// app/resources/ResourceDiscoveryHelper's mode-4 constructor makes.
package android.support.v4.media;

public final class MediaStateHolder {
}
