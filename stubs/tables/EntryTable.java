// Stand-in for a class of an unidentified SDK that app/resources/ResourceDiscoveryHelper's mode-4 constructor makes.
package tables;

public final class EntryTable {
}
