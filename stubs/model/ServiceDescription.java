// Stand-in for Amazon WhisperLink's Thrift service description, which no registry serves: the fields ServiceDescriptor fills.
package model;

/**
 * Bare fields without Thrift serialization; the constructor sets three fields and no isSet flag.
 */
public final class ServiceDescription {
    public String serviceId;
    public int requirements;
    public int capabilities;
    public int permissions;
    public short priority;
    public String description;
    public String sid;
    public int flags;
    public int accessLevel;
    public int security;
    public int audio;
    public int mediaVersion;
    public int version;
    public int state;
    public String serviceName;
    public final boolean[] isSet = new boolean[4];

    public ServiceDescription() {
    }

    public ServiceDescription(String serviceId, int permissions, short priority) {
        this.serviceId = serviceId;
        this.permissions = permissions;
        this.priority = priority;
    }
}
