// Stand-in for Amazon WhisperLink's service spec (read from its service XML), which no registry serves: the fields ServiceDescriptor reads.
package spec;

public final class ServiceSpec {
    public Object serviceId;
    public Object requirements;
    public Object capabilities;
    public Object permissions;
    public Object priority;
    public Object description;
    public Object customAction;
    public Object customService;
    public Object context;
    public Object packageName;
}
