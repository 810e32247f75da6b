// Stand-in for Amazon WhisperLink's explorer callback (its discovery manager's contract), which no registry serves; the first commit's merged common/DiscoveryManager2 implements it.
package discovery2;

public interface DeviceContext {
}
