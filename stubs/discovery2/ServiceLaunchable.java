// Stand-in for Amazon WhisperLink's launchable-service contract, which no registry serves; ServiceDescriptor implements it.
package discovery2;

public interface ServiceLaunchable {
}
