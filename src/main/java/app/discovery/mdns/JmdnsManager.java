/*
 * Owns one JmDNS session. It publishes the local device as an mDNS service whose instance name
 * encodes the sid, the device id, a snapshot of discovered devices and a sequence number. It also
 * attaches an MdnsServiceListener to browse for peers of the same service type. JmdnsManagerTask
 * calls these methods from scheduled tasks, and its stop branch nulls jmdns, serviceRegistry,
 * snapshotProvider and networkInfo, so these methods need those fields set before use.
 * lastSnapshot and lastDeviceInfo remember the last successful registration, so the sequence
 * advances only when something changed.
 */
package app.discovery.mdns;

import android.content.Context;
import android.net.wifi.WifiManager;

import androidx.work.MdnsRecordStore;

import app.resources.ResourceDiscoveryHelper;

import components.ComponentHolder;

import core.CoroutineUtils;

import discovery2.DeviceContext;
import discovery2.Discoverer;
import discovery2.DiscoveryManager2;

import javax.jmdns.JmDNS;
import javax.jmdns.ServiceInfo;
import javax.jmdns.impl.DNSCache;
import javax.jmdns.impl.DNSEntry;
import javax.jmdns.impl.DNSRecord;
import javax.jmdns.impl.JmDNSImpl;
import javax.jmdns.impl.ServiceInfoImpl;

import identity.DeviceIdComponent;

import model.Device;
import api.DiscoveryFilterSet;
import model.Route;
import model.ServiceDescription;

import random.RandomSource;

import components.ComponentRegistry;

import logging.DiscoveryLog;
import util.HashUtil;

import wrapper.ActionWrapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class JmdnsManager {
    public JmDNS jmdns;
    public String lastSnapshot;
    public Device lastDeviceInfo;
    public final Discoverer explorer;
    public final ActionWrapper owner;
    public WifiManager.MulticastLock multicastLock;
    /**
     * The service type the listener is registered for, or null when none is registered;
     * removeServiceListener uses it to know what to undo.
     */
    public volatile String searchType;
    /**
     * Kept within 0..999999. It forms the last field of the instance name, and both the name check
     * and MdnsRecord accept only that range.
     */
    public int sequenceNumber;
    public MdnsServiceListener listener;
    public DeviceContext serviceRegistry;
    public final Context context;
    public DiscoveryFilterSet networkInfo;
    public DiscoveryManager2 snapshotProvider;

    public JmdnsManager(ActionWrapper actionWrapper, Context context, Discoverer discoverer) {
        int nextInt;
        // nextInt(999999) gives a start value from 0 to 998998. It is drawn under the RandomSource
        // class lock, the same lock registerService holds while it advances the counter.
        synchronized (RandomSource.class) {
            nextInt = RandomSource.random.nextInt(999999);
        }
        this.sequenceNumber = nextInt;
        this.owner = actionWrapper;
        this.context = context;
        this.explorer = discoverer;
    }

    /**
     * Empties the helper's handler map, which serviceRemoved also edits by device id. The listener
     * lock is taken first and then the helper lock, the same order clearDiscoveredCache uses.
     */
    public final void clearCacheForDiscoveryManager2() {
        MdnsServiceListener mdnsServiceListener = this.listener;
        synchronized (mdnsServiceListener) {
            ResourceDiscoveryHelper resourceDiscoveryHelper = mdnsServiceListener.serviceManager;
            synchronized (resourceDiscoveryHelper) {
                DiscoveryLog.debug("JmdnsServiceManager", "clearCacheForDiscoveryManager2()", null);
                ((Map) resourceDiscoveryHelper.handler).clear();
            }
        }
    }

    /**
     * Empties the record store and resolvedNames, so a later resolve event for a known name is
     * treated as new and queued again.
     */
    public final void clearDiscoveredCache() {
        MdnsServiceListener mdnsServiceListener = this.listener;
        synchronized (mdnsServiceListener) {
            ResourceDiscoveryHelper resourceDiscoveryHelper = mdnsServiceListener.serviceManager;
            synchronized (resourceDiscoveryHelper) {
                MdnsRecordStore records = (MdnsRecordStore) resourceDiscoveryHelper.registry;
                synchronized (records) {
                    records.records.clear();
                }
            }
            // resolvedNames is guarded by listener.lock, the lock serviceResolved holds for its
            // check-and-add.
            synchronized (mdnsServiceListener.lock) {
                mdnsServiceListener.resolvedNames.clear();
            }
        }
        // Expire and drop every record held in the JmDNS cache
        JmDNSImpl jmdnsInstance = (JmDNSImpl) this.jmdns;
        // The cast needs jmdns to be a non-null JmDNSImpl, so the stop task calls this before it
        // nulls jmdns.
        long currentTimeMillis = System.currentTimeMillis();
        DNSCache cache = jmdnsInstance.getCache();
        for (DNSEntry entry : cache.allValues()) {
            try {
                DNSRecord record = (DNSRecord) entry;
                jmdnsInstance.updateRecord(currentTimeMillis, record, JmDNSImpl.Operation.Remove);
                cache.removeDNSEntry(record);
            } catch (Exception e) {
                Level level = Level.SEVERE;
                String message = jmdnsInstance.getName() + ".Error while reaping records from clean all cache: " + entry;
                Logger logger = Logger.getLogger(JmDNSImpl.class.getName());
                logger.log(level, message, e);
                logger.severe(jmdnsInstance.toString());
            }
        }
    }

    public final void registerService(ServiceDescription serviceDescription) {
        int i;
        String string;
        StringBuilder stringBuilder = new StringBuilder("Creating or resetting service for Description: ");
        stringBuilder.append(serviceDescription);
        DiscoveryLog.debug("JmdnsManager", stringBuilder.toString(), null);
        // Only a description whose sid matches the local description is published. Any other
        // description, including null, falls through to the warning at the end.
        if (serviceDescription != null) {
            String str = serviceDescription.sid;
            if (CoroutineUtils.getLocalDescription().sid.equals(str)) {
                try {
                    // Unregistering comes first so the new registration replaces the old
                    // announcement. If it throws, the method returns before it registers or
                    // publishes anything.
                    this.jmdns.unregisterAllServices();
                } catch (Exception excRec) {
                    DiscoveryLog.error("JmdnsManager", "Failed unregistering service", excRec);
                    return;
                }
                DiscoveryManager2 discoveryManager2 = this.snapshotProvider;
                synchronized (discoveryManager2) {
                    // Taken under the DiscoveryManager2 lock so the device list cannot change
                    // while snapshotOf reads it.
                    string = DiscoveryManager2.snapshotOf(discoveryManager2.getDiscoveredDevices());
                }
                Device localDevice = CoroutineUtils.getLocalDevice();
                boolean z = !localDevice.isSameDevice(this.lastDeviceInfo) || !CoroutineUtils.isSameSnapshot(this.lastSnapshot, string);
                DiscoveryLog.info("JmdnsManager", String.format("Last updated snapshot: %s Current snapshot: %s Changed: %s", new Object[]{this.lastSnapshot, string, Boolean.valueOf(z)}), null);
                // The sequence advances before registration. A failed register therefore still
                // uses up a number, and the next call advances it again because lastSnapshot is
                // unchanged.
                if (z) {
                    i = this.sequenceNumber;
                    synchronized (RandomSource.class) {
                        int newSeq = i + 1;
                        // Wraps to 0 at 1000000: 999998 becomes 999999, and 999999 becomes 0.
                        this.sequenceNumber = newSeq < 1000000 ? newSeq : 0;
                    }
                }
                // Without an inet route there is no port to announce, so registration is skipped,
                // but the publish step at the end still runs.
                if (localDevice.routes.containsKey("inet")) {
                    Route route = (Route) localDevice.routes.get("inet");
                    int rtPort = route.unsecurePort;
                    String devId = localDevice.uniqueId;
                    int seqVal = this.sequenceNumber;
                    String connType = "tcp";
                    String mediaVer = String.valueOf(1);
                    String friendName = localDevice.friendlyName;
                    String uidStr = localDevice.uniqueId;
                    String devTypeStr = String.valueOf(localDevice.deviceType);
                    String authTyp = localDevice.authType;
                    String capabilities = localDevice.capabilities;
                    String fwVer = localDevice.firmwareVersion;
                    String protoStr = Integer.toString(localDevice.protocolVersion);
                    // Avahi service name: sid:uuid:snapshot:sequence
                    String instanceName;
                    // For example, sid "s1", uniqueId "u1", snapshot "abc" and sequence 42 give
                    // "s1:u1:abc:42". If any part is empty or the number is out of range, the name
                    // is null and the failure is only logged.
                    if (!CoroutineUtils.isNullOrEmpty(str) && !CoroutineUtils.isNullOrEmpty(string)
                            && !CoroutineUtils.isNullOrEmpty(devId) && seqVal < 1000000 && seqVal >= 0) {
                        StringBuffer buf = new StringBuffer();
                        String relSep = ":";
                        buf.append(str).append(relSep).append(devId).append(relSep).append(string).append(relSep).append(seqVal);
                        instanceName = buf.toString();
                    } else {
                        StringBuilder logBuf = new StringBuilder("Fail to compile avahi service name using:");
                        logBuf.append(str).append(",").append(devId).append(",").append(string).append(",").append(seqVal);
                        DiscoveryLog.info("AndroidMdnsRecord", logBuf.toString(), null);
                        instanceName = null;
                    }
                    HashMap propsMap = new HashMap();
                    propsMap.put("tr", connType);
                    propsMap.put("dpv", mediaVer);
                    propsMap.put("n", friendName);
                    propsMap.put("u", uidStr);
                    propsMap.put("t", devTypeStr);
                    propsMap.put("at", authTyp);
                    propsMap.put("c", capabilities);
                    propsMap.put("fy", fwVer);
                    propsMap.put("pv", protoStr);
                    String addData = CoroutineUtils.getAdData(localDevice);
                    if (addData != null) {
                        propsMap.put("ad", addData);
                    }
                    int sdAudio = serviceDescription.audio;
                    propsMap.put("mv", String.valueOf(serviceDescription.mediaVersion));
                    propsMap.put("a", String.valueOf(sdAudio));
                    propsMap.put("v", String.valueOf(serviceDescription.version));
                    propsMap.put("s", String.valueOf(serviceDescription.state));
                    propsMap.put("f", String.valueOf(serviceDescription.flags));
                    propsMap.put("sn", serviceDescription.serviceName);
                    if (route != null) {
                        propsMap.put("sp", String.valueOf(route.securePort));
                        StringBuilder spBuf = new StringBuilder();
                        spBuf.append("Secure port compiled from device :");
                        spBuf.append(route.securePort);
                        DiscoveryLog.debug("AndroidMdnsUtil", spBuf.toString(), null);
                    }
                    // Drops every property whose value isNullOrEmpty reports, so blank fields such
                    // as an empty capabilities string are left out of the TXT record.
                    Iterator iter = propsMap.entrySet().iterator();
                    while (iter.hasNext()) {
                        Map.Entry entry = (Map.Entry) iter.next();
                        String entVal = (String) entry.getValue();
                        if (CoroutineUtils.isNullOrEmpty(entVal)) {
                            iter.remove();
                        }
                    }
                    ComponentRegistry compReg = ComponentRegistry.getInstance();
                    String ctxId = null;
                    if (compReg.hasComponent(DeviceIdComponent.class)) {
                        DeviceIdComponent devIdComp = (DeviceIdComponent) compReg.getComponent(DeviceIdComponent.class);
                        ComponentHolder holder = (ComponentHolder) devIdComp.holder.delegate;
                        ((DeviceIdComponent) holder.owner).getClass();
                        boolean authEntry = false;
                        String rawContext = null;
                        if (!CoroutineUtils.isNullOrEmpty(rawContext)) {
                            String ctxHash = HashUtil.hash(rawContext);
                            int hashLen = ctxHash.length();
                            if (hashLen > 12) {
                                authEntry = true;
                            }
                            String hashSub = authEntry ? ctxHash.substring(0, 12) : ctxHash.substring(0, hashLen);
                            ctxId = hashSub;
                        }
                    }
                    // Starts from the qualified-name map of the browsed service type, then sets
                    // the instance and subtype. The service uses the inet route's unsecure port,
                    // weight 0 and priority 0, and is not persistent.
                    Map<ServiceInfo.Fields, String> txtRecord = ServiceInfoImpl.decodeQualifiedNameMapForType("_amzn-wplay._tcp.local.");
                    txtRecord.put(ServiceInfo.Fields.Instance, instanceName);
                    txtRecord.put(ServiceInfo.Fields.Subtype, ctxId);
                    ServiceInfo txtRec = ServiceInfo.create(txtRecord, rtPort, 0, 0, false, propsMap);
                    try {
                        JmDNS cfgAction = this.jmdns;
                        cfgAction.registerService(txtRec);
                        // Updated only after a successful register, so an IOException keeps the
                        // old values and the next call counts as changed.
                        this.lastSnapshot = string;
                        this.lastDeviceInfo = localDevice;
                        DiscoveryLog.info("JmdnsManager", "Successfully registered. Service Name: " + txtRec.getName(), null);
                    } catch (IOException failEx) {
                        DiscoveryLog.error("JmdnsManager", "Failed to register service", failEx);
                    }
                } else {
                    DiscoveryLog.warn("JmdnsManager", "skipping registerService as local device does not contain inet route", null);
                }
                DiscoveryManager2 manager2 = this.snapshotProvider;
                manager2.getClass();
                Device currentDevice = CoroutineUtils.getLocalDevice();
                ArrayList alDev = manager2.getDiscoveredDevices();
                // Runs whenever the description matched and unregistering succeeded, whether or
                // not there was an inet route or the register succeeded.
                DiscoveryManager2.publishDevice(currentDevice.uniqueId, alDev);
                return;
            }
        }
        StringBuilder stringBuilder2 = new StringBuilder("Description not supported. Unable to create or reset service for Description: ");
        stringBuilder2.append(serviceDescription);
        DiscoveryLog.warn("JmdnsManager", stringBuilder2.toString(), null);
    }

    public final void startSearch() {
        try {
            // Removing first keeps the listener registered at most once. searchType is set only
            // after addServiceListener returns, so on failure it stays null.
            removeServiceListener();
            this.jmdns.addServiceListener("_amzn-wplay._tcp.local.", this.listener);
            this.searchType = "_amzn-wplay._tcp.local.";
        } catch (Exception e) {
            DiscoveryLog.error("JmdnsManager", "failed adding service listener", e);
        }
    }

    public final void releaseMulticastLock() {
        WifiManager.MulticastLock multicastLock = this.multicastLock;
        // Only a held lock is released and cleared; a lock that is not held stays in the field.
        if (multicastLock != null && multicastLock.isHeld()) {
            this.multicastLock.release();
            this.multicastLock = null;
            DiscoveryLog.info("JmdnsManager", "Multicast Lock released", null);
        }
    }

    public final void removeServiceListener() {
        try {
            // searchType is reset after removal, so a second call does nothing.
            if (this.searchType != null) {
                this.jmdns.removeServiceListener(this.searchType, this.listener);
                this.searchType = null;
            }
        } catch (Exception e) {
            DiscoveryLog.error("JmdnsManager", "failed removing service listener", e);
        }
    }
}
