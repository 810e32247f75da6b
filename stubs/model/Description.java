// Stand-in for Amazon WhisperLink's Thrift service description as its mDNS TXT record gives it, which no registry serves.
package model;

import org.apache.thrift.protocol.TProtocol;

public final class Description {
    public String sid;
    public String friendlyName;
    public int accessLevel;
    public int security;
    public int flags;
    public short version;
    public short minSupportedVersion;
    public final boolean[] isSet = new boolean[5];

    // Writes the sid alone, as a struct.
    public void write(TProtocol out) throws org.apache.thrift.TException {
        out.writeStructBegin(new org.apache.thrift.protocol.TStruct("Description"));
        out.writeFieldBegin(new org.apache.thrift.protocol.TField("sid", (byte) 11, (short) 1));
        out.writeString(sid);
        out.writeFieldEnd();
        out.writeFieldStop();
        out.writeStructEnd();
    }
}
