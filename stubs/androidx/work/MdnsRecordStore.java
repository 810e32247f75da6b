// Stand-in for Amazon WhisperLink's (Fling SDK's) mDNS record store, which R8 put under WorkManager's package and no registry
// serves: the records by service name, as app/resources/ResourceDiscoveryHelper calls them.
package androidx.work;

import app.discovery.mdns.MdnsRecord;
import java.util.HashMap;

public final class MdnsRecordStore {
    public final HashMap<String, MdnsRecord> records = new HashMap<>();

    public synchronized MdnsRecord getByServiceName(String serviceName) {
        return records.get(serviceName);
    }

    public synchronized MdnsRecord getBySidAndUuid(String sid, String uuid) {
        for (MdnsRecord record : records.values()) {
            if (sid.equals(record.sid) && uuid.equals(record.uuid)) {
                return record;
            }
        }
        return null;
    }

    public synchronized void replaceRecord(MdnsRecord old, MdnsRecord record) {
        records.remove(old.serviceName);
        records.put(record.serviceName, record);
    }
}
