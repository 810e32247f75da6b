// Stand-in for Amazon WhisperLink's registrar service, which no registry serves; explorers are attached to it.
package discovery2;

import api.DiscoveryFilterSet;

public class AdManager implements DiscoveryFilterSet {
}
