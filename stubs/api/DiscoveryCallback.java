// Stand-in for Amazon WhisperLink's Thrift discovery callback record, which no registry serves.
package api;

public class DiscoveryCallback {
}
