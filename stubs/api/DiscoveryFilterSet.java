// Stand-in for Amazon WhisperLink's registrar contract that explorers hold, which no registry serves.
package api;

public interface DiscoveryFilterSet {
}
