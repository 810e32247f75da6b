// Stand-in for Amazon WhisperLink's prioritized transport contract, which no registry serves.
package factory;

public interface Prioritized {
    TransportOptions getOptions();
}
