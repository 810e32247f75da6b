// Stand-in for Amazon WhisperLink's Thrift service description, which no registry serves: the fields ServiceDescriptor fills.
package model;

public final class ServiceDescription {
    public String serviceId;
    public int requirements;
    public int capabilities;
    public int permissions;
    public short priority;
    public String description;
    public final boolean[] isSet = new boolean[4];

    public ServiceDescription() {
    }

    public ServiceDescription(String serviceId, int permissions, short priority) {
        this.serviceId = serviceId;
        this.permissions = permissions;
        this.priority = priority;
    }
}
