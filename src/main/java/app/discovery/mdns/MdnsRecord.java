/*
 * Parses a peer's instance name, in the layout registerService writes, into its sid, device uuid,
 * snapshot hash and sequence number. It returns null when the name does not fit that layout.
 */
package app.discovery.mdns;

import compat.ContextCompatHelper;

import core.CoroutineUtils;

import logging.DiscoveryLog;

public final class MdnsRecord {
    public String hash;
    public String sid;
    public String serviceName;
    public int state;
    public String uuid;
    /**
     * Stays false here; serviceResolved skips a name whose stored record has this set to true.
     */
    public boolean complete = false;
    public int sequenceNumber;

    /**
     * Throws IllegalArgumentException for a null or empty name. "s1:u1:abc:42" yields sequence 42
     * and state 1. "s1:u1:abc:x" parses to -1, so it gives null, and so does "s1:u1:abc:1000000".
     * split drops trailing empty pieces, so "s1:u1:abc:" has three parts and also gives null.
     */
    public static MdnsRecord fromServiceName(String avahiServiceName) {
        if (CoroutineUtils.isNullOrEmpty(avahiServiceName)) {
            throw new IllegalArgumentException(ContextCompatHelper.concat("Invalid avahi service name=", avahiServiceName));
        }
        
        MdnsRecord record = null;
        String[] parts = avahiServiceName.split(":");
        // Expected format: sid:uuid:hash:sequence
        if (parts != null && parts.length == 4) {
            String version = parts[3];
            int sequenceNum;
            try {
                sequenceNum = Integer.parseInt(version);
            } catch (NumberFormatException exc) {
                DiscoveryLog.error("AndroidMdnsRecord", "Fail to parse version str=" + version, null);
                sequenceNum = -1;
            }
            
            String sid = parts[0];
            String uuid = parts[1];
            String hash = parts[2];
            
            if (!CoroutineUtils.isNullOrEmpty(sid) && !CoroutineUtils.isNullOrEmpty(uuid) && 
                !CoroutineUtils.isNullOrEmpty(hash) && sequenceNum < 1000000 && sequenceNum >= 0) {
                
                record = new MdnsRecord();
                record.state = 1;
                record.sid = sid;
                record.uuid = uuid;
                record.hash = hash;
                record.sequenceNumber = sequenceNum;
                record.serviceName = avahiServiceName;
            }
        }
        return record;
    }

    @Override
    public final synchronized String toString() {
        return "avahi service name=" + this.serviceName + " sid=" + this.sid + " uuid=" + this.uuid + " hash=" + this.hash + " sequence=" + this.sequenceNumber + " completed=" + this.complete;
    }
}
