package discovery;

/**
 * Service name property.
 */
public enum ServiceNameType {

    /**
     * Declaration order fixes each ordinal, so reordering changes ordinal() and compareTo results.
     */
    Domain, Protocol, Application, Instance, Subtype;

}
