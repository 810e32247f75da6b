// Stand-in for a class of an unidentified SDK that app/resources/ResourceDiscoveryHelper's mode-4 constructor makes.
package cache;

public final class EntryCache {
}
