// Stand-in for Amazon WhisperLink's transport option keys, which no registry serves.
package factory;

public enum TransportOption {
    PRIORITY
}
