/*
 * Receives JmDNS browse events and feeds them into discovery through a ResourceDiscoveryHelper.
 * That helper holds a registry of parsed MdnsRecords, a DiscoveryManager2 store and a handler map
 * keyed by device id. An added service is matched to a known device at once or queued for
 * resolution. A resolved service is recorded and queued once per name. A removal only affects the
 * handler map. clearDiscoveredCache empties the store and resolvedNames, which lets names be
 * handled again.
 */
package app.discovery.mdns;

import androidx.work.MdnsRecordStore;

import app.data.ArgsContract;
import app.resources.ResourceDiscoveryHelper;
import app.schema.BridgeTask;

import compat.ContextCompatHelper;

import core.CoroutineUtils;

import discovery2.DeviceContext;
import discovery2.Discoverer;
import discovery2.DiscoveryManager2;

import javax.jmdns.ServiceEvent;

import model.Device;

import proto.ProtoArrays;

import javax.jmdns.ServiceListener;

import logging.DiscoveryLog;
import platform.TaskScheduler;

import wrapper.ActionWrapper;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class MdnsServiceListener implements ServiceListener {
    public Object lock;
    public Set resolvedNames;
    public ResourceDiscoveryHelper serviceManager;

    public static boolean shouldHandle(String serviceName) {
        if (serviceName == null) {
            DiscoveryLog.info("JmdnsServiceListener", "Service name is null.", null);
            return false;
        }
        // This is a substring test, so any remote name that contains the local name is skipped
        // too.
        if (serviceName.contains(CoroutineUtils.getLocalName())) {
            DiscoveryLog.info("JmdnsServiceListener", "Local device found, skip", null);
            return false;
        }
        return true;
    }

    @Override
    public final void serviceResolved(ServiceEvent event) {
        Object[] logArgs = {event.getName(), event.getType()};
        DiscoveryLog.info("JmdnsServiceListener", String.format("Service Resolved: Service Name: %s Service Type:  %s", logArgs), null);
        
        String serviceName = event.getName();
        if (!shouldHandle(serviceName)) {
            return;
        }
        
        ResourceDiscoveryHelper helper = this.serviceManager;
        // The store is looked up twice, and the second result is checked again because
        // clearDiscoveredCache can empty the store between the two calls.
        if (((MdnsRecordStore) helper.registry).getByServiceName(serviceName) != null) {
            MdnsRecord record = ((MdnsRecordStore) helper.registry).getByServiceName(serviceName);
            if (record == null) {
                DiscoveryLog.info("JmdnsServiceListener", "Service already resolved", null);
                return;
            }
            boolean completed;
            synchronized (record) {
                completed = record.complete;
            }
            if (completed) {
                DiscoveryLog.info("JmdnsServiceListener", "Service already resolved", null);
                return;
            }
        } else {
            DiscoveryLog.info("JmdnsServiceListener", "Service record not exists", null);
            // An unknown name is parsed and stored with state 3. A malformed name yields null and
            // ends the method here.
            MdnsRecord record2 = MdnsRecord.fromServiceName(serviceName);
            if (record2 == null) {
                DiscoveryLog.error("JmdnsServiceManager", String.format("Could not create a mdns record. Service Name: %s", serviceName), null);
                DiscoveryLog.info("JmdnsServiceListener", "Service cannot be added during resolved", null);
                return;
            }
            record2.state = 3;
            MdnsRecordStore registry = (MdnsRecordStore) helper.registry;
            // The record store lock is taken before the record's own lock.
            synchronized (registry) {
                HashMap records = registry.records;
                String recordName;
                synchronized (record2) {
                    recordName = record2.serviceName;
                }
                records.put(recordName, record2);
            }
            DiscoveryLog.info("JmdnsServiceManager", String.format("Added new mdns record. Service Name: %s", serviceName), null);
        }
        
        // The check and the add happen under one lock, so when several resolve events arrive for a
        // name, only the first queues a task.
        synchronized (this.lock) {
            if (this.resolvedNames.contains(serviceName)) {
                return;
            }
            this.resolvedNames.add(serviceName);
        }
        
        TaskScheduler.submitNamed(
            ContextCompatHelper.concat("JmDNS_resolve_", serviceName),
            new BridgeTask(this, event, serviceName, 8)
        );
    }

    @Override
    public final void serviceRemoved(ServiceEvent event) {
        Object[] logArgs = {event.getName(), event.getType()};
        DiscoveryLog.info("JmdnsServiceListener", String.format("Service Removed: Service Name: %s Service Type:  %s", logArgs), null);
        
        String serviceName = event.getName();
        if (!shouldHandle(serviceName)) {
            return;
        }
        
        ResourceDiscoveryHelper helper = this.serviceManager;
        MdnsRecord record = ((MdnsRecordStore) helper.registry).getByServiceName(serviceName);
        if (record == null) {
            DiscoveryLog.warn("JmdnsServiceManager", "Service already removed, no record found. ServiceName: " + serviceName, null);
            return;
        }
        
        DiscoveryManager2 store = (DiscoveryManager2) helper.store;
        String uuid;
        synchronized (record) {
            uuid = record.uuid;
        }
        // The uuid parsed from the name selects the device; a missing record or device ends the
        // method with a warning.
        Device device = store.findDevice(uuid, true);
        if (device == null) {
            DiscoveryLog.warn("JmdnsServiceManager", "Device not found. Service Name: " + serviceName, null);
            return;
        }
        
        String sid;
        synchronized (record) {
            sid = record.sid;
        }
        
        // Only a record with the local sid removes the device id from the handler map. Other sids
        // change nothing, and the record stays in the store.
        if (CoroutineUtils.getLocalDescription().sid.equals(sid)) {
            DiscoveryLog.info("JmdnsServiceManager", "Not propagating loss of " + device.uniqueId, null);
            ((Map) helper.handler).remove(device.uniqueId);
        }
    }

    @Override
    public final void serviceAdded(ServiceEvent event) {
        Object[] logArgs = {event.getName()};
        DiscoveryLog.info("JmdnsServiceListener", String.format("Service Added: Service Name: %s ", logArgs), null);
        
        String serviceName = event.getName();
        if (!shouldHandle(serviceName)) {
            return;
        }
        
        String serviceType = event.getType();
        String hostAddress = event.getInfo().getHostAddress();
        
        ResourceDiscoveryHelper helper = this.serviceManager;
        try {
            // A non-null device is updated in DiscoveryManager2 at once. Null means the service
            // must be resolved first, so a kind 3 ArgsContract task is queued with the type, name
            // and host address read at add time.
            Device device = helper.onServiceAdded(serviceName);
            if (device != null) {
                ProtoArrays.updateDevice(device, (DiscoveryManager2) helper.store, (DeviceContext) helper.filter, (Discoverer) helper.method, true);
                return;
            }
            
            ActionWrapper manager = (ActionWrapper) helper.callback;
            manager.getClass();
            TaskScheduler.submit("JmdnsManager_resolve", new ArgsContract(3, manager, serviceType, serviceName, hostAddress));
        } catch (IllegalArgumentException e) {
            DiscoveryLog.warn("JmdnsServiceManager", "Invalid service", e);
        }
    }
}
