/*
 * Holds six untyped public fields that each use reinterprets through casts: one constructor stores
 * six views, another fills three fields with cache, table and state-holder objects when mode is 4,
 * and the discovery methods read the same fields as discovery collaborators. dispatchServiceCall
 * sends a Thrift call chosen by the event in method and blocks for a boolean reply. onServiceAdded
 * compares a parsed mDNS record with the stored one to either return a known device or set the
 * record's state. onServiceResolved reads that state after parsing TXT properties into a device
 * and a description, then looks up or exchanges services and notifies the context.
 * createRatingDrawable uses no fields, and each discovery method needs field objects whose runtime
 * types match its casts, or it fails with ClassCastException.
 */
package app.resources;

import android.content.Context;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

import org.apache.thrift.TApplicationException;
import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TList;
import org.apache.thrift.protocol.TMap;
import org.apache.thrift.protocol.TMessage;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import androidx.appcompat.widget.ResourceManagerInternal;
import javax.jmdns.ServiceEvent;
import javax.jmdns.ServiceInfo;
import javax.jmdns.impl.ServiceInfoImpl;
import javax.jmdns.impl.util.ByteWrangler;

import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

public final class ResourceDiscoveryHelper {
    // Depending on the constructor, these hold drawable id lists or discovery collaborators.
    public Object filter;
    public Object callback;
    public Object store;
    public Object registry;
    public Object handler;
    public Object method;

    /**
     * Stores the ConstraintLayout in method, the ImageView in callback, and the remaining four
     * views in filter, store, registry and handler in argument order; an instance built this way
     * suits only code that reads these fields as views, since every discovery method casts them to
     * other types.
     */
    public ResourceDiscoveryHelper(androidx.constraintlayout.widget.ConstraintLayout view, android.widget.ImageView view2, android.view.View view3, android.view.View view4, android.view.View view5, android.view.View view6) {
        this.method = view;
        this.callback = view2;
        this.filter = view3;
        this.store = view4;
        this.registry = view5;
        this.handler = view6;
    }

    /**
     * Every error code is logged, but only code 1006 detaches the callback held in registry for
     * the filter from the service held in handler; any other code leaves the registration in
     * place.
     */
    public void onCallbackError(int errorCode) {
        logging.DiscoveryLog.error("EndpointDiscoveryService", "Failed to connect to service updated callback: " + errorCode, null);
        if (errorCode == 1006) {
            ((discovery2.EndpointDiscoveryService) this.handler).removeCallback(((search.SearchFilter) this.filter), ((api.DiscoveryCallback) this.registry));
        }
    }

    /**
     * The ordinal of the event in method picks the remote call: 0 sends servicesUpdate with the
     * filter params and the endpoint list in store, 1 sends refreshComplete with the filter params
     * only, and any other ordinal throws TException. Each call writes, flushes and then blocks
     * reading the reply from the same client, so interleaved calls on one RpcRequest would read
     * each other's replies and fail the sequence check.
     */
    public boolean dispatchServiceCall(model.RpcRequest restClient) {
        try {
            boolean result;
            switch (((discovery2.DiscoveryEvent) this.method).ordinal()) {
                case 0: {
                    logging.DiscoveryLog.info("EndpointDiscoveryService", String.format("servicesUpdate: cb=%s filter=%s count=%d", core.CoroutineUtils.describe((api.DiscoveryCallback) this.callback), (search.SearchFilter) this.filter, Integer.valueOf(((List) this.store).size())), null);
                    Map properties = ((search.SearchFilter) this.filter).params;
                    List services = (List) this.store;
                    // The sequence id is incremented before it is written and is then compared
                    // with the reply; for example, a client at 7 sends 8 and accepts only a reply
                    // whose seqid is 8. Message type 1 marks a Thrift call.
                    TMessage header = new TMessage("servicesUpdate", (byte) 1, ++restClient.sequenceId);
                    TProtocol writer = restClient.outputProtocol;
                    writer.writeMessageBegin(header);
                    writer.writeStructBegin(new TStruct());
                    // A null params map omits the filter field entirely rather than writing an
                    // empty map; the map header declares string keys and string values (type 11),
                    // so every entry is cast to String and a non-string entry throws
                    // ClassCastException.
                    if (properties != null) {
                        writer.writeFieldBegin(model.RequestKeys.servicesUpdateFilterField);
                        writer.writeMapBegin(new TMap((byte) 11, (byte) 11, properties.size()));
                        for (Map.Entry entry : (Set<Map.Entry>) properties.entrySet()) {
                            writer.writeString((String) entry.getKey());
                            writer.writeString((String) entry.getValue());
                        }
                        writer.writeMapEnd();
                        writer.writeFieldEnd();
                    }
                    if (services != null) {
                        writer.writeFieldBegin(model.RequestKeys.servicesUpdateServicesField);
                        // Element type 12 declares a list of structs; each endpoint is written
                        // inline as its own struct, and a null device, description or channels
                        // member is left out, not written as empty.
                        writer.writeListBegin(new TList((byte) 12, services.size()));
                        for (model.ServiceEndpoint endpoint : (List<model.ServiceEndpoint>) services) {
                            writer.writeStructBegin(new TStruct());
                            if (endpoint.device != null) {
                                writer.writeFieldBegin(model.ServiceEndpoint.DEVICE_FIELD);
                                endpoint.device.write(writer);
                                writer.writeFieldEnd();
                            }
                            if (endpoint.description != null) {
                                writer.writeFieldBegin(model.ServiceEndpoint.DESCRIPTION_FIELD);
                                endpoint.description.write(writer);
                                writer.writeFieldEnd();
                            }
                            if (endpoint.channels != null) {
                                writer.writeFieldBegin(model.ServiceEndpoint.CHANNELS_FIELD);
                                writer.writeListBegin(new TList((byte) 11, endpoint.channels.size()));
                                for (String channel : (List<String>) endpoint.channels) {
                                    writer.writeString(channel);
                                }
                                writer.writeListEnd();
                                writer.writeFieldEnd();
                            }
                            // The stop marker is what tells the reader this endpoint struct has
                            // ended; without it the next endpoint would be parsed as more fields
                            // of this one.
                            writer.writeFieldStop();
                            writer.writeStructEnd();
                        }
                        writer.writeListEnd();
                        writer.writeFieldEnd();
                    }
                    app.util.Strings.resetReader(writer);
                    // Flushing the transport is what sends the buffered call; the read that
                    // follows blocks until the peer replies.
                    writer.getTransport().flush();
                    TProtocol reader = restClient.inputProtocol;
                    TMessage response = reader.readMessageBegin();
                    // Message type 3 is a Thrift exception reply: the application exception is
                    // decoded, the message is closed so the input stays aligned, and the decoded
                    // error is thrown to the caller.
                    if (response.type == 3) {
                        TApplicationException error = TApplicationException.readFrom(reader);
                        reader.readMessageEnd();
                        throw error;
                    }
                    if (response.seqid != restClient.sequenceId) {
                        throw new TApplicationException(4, "servicesUpdate failed: out of sequence response");
                    }
                    // One-element flag recording whether the reply carried a result, so that a
                    // missing result is told apart from a real false.
                    boolean[] isSet = new boolean[1];
                    reader.readStructBegin();
                    result = false;
                    while (true) {
                        TField field = reader.readFieldBegin();
                        byte fieldType = field.type;
                        // Field type 0 is the stop marker: the struct and message are closed, and
                        // a reply that never carried field 0 raises error 5 (missing result)
                        // instead of returning the default false.
                        if (fieldType == 0) {
                            reader.readStructEnd();
                            reader.readMessageEnd();
                            if (!isSet[0]) {
                                throw new TApplicationException(5, "servicesUpdate failed: unknown result");
                            }
                            return result;
                        }
                        // Only field id 0 with type 2 (bool) is the result; any other field, and
                        // field 0 with another type, is skipped by type so its bytes are consumed
                        // and the read stays aligned.
                        if (field.id != 0) {
                            TProtocolUtil.skip(reader, fieldType);
                        } else if (fieldType == 2) {
                            result = reader.readBool();
                            isSet[0] = true;
                        } else {
                            TProtocolUtil.skip(reader, fieldType);
                        }
                        reader.readFieldEnd();
                    }
                }
                // Same request and reply handling as servicesUpdate, but with no services list;
                // the endpoint list in store is not read here.
                case 1: {
                    logging.DiscoveryLog.info("EndpointDiscoveryService", String.format("refreshComplete cb:%s, filter:%s", core.CoroutineUtils.describe((api.DiscoveryCallback) this.callback), (search.SearchFilter) this.filter), null);
                    Map properties = ((search.SearchFilter) this.filter).params;
                    TMessage header = new TMessage("refreshComplete", (byte) 1, ++restClient.sequenceId);
                    TProtocol writer = restClient.outputProtocol;
                    writer.writeMessageBegin(header);
                    writer.writeStructBegin(new TStruct());
                    if (properties != null) {
                        writer.writeFieldBegin(model.RequestKeys.refreshCompleteFilterField);
                        writer.writeMapBegin(new TMap((byte) 11, (byte) 11, properties.size()));
                        for (Map.Entry entry : (Set<Map.Entry>) properties.entrySet()) {
                            writer.writeString((String) entry.getKey());
                            writer.writeString((String) entry.getValue());
                        }
                        writer.writeMapEnd();
                        writer.writeFieldEnd();
                    }
                    app.util.Strings.resetReader(writer);
                    writer.getTransport().flush();
                    TProtocol reader = restClient.inputProtocol;
                    TMessage response = reader.readMessageBegin();
                    if (response.type == 3) {
                        TApplicationException error = TApplicationException.readFrom(reader);
                        reader.readMessageEnd();
                        throw error;
                    }
                    if (response.seqid != restClient.sequenceId) {
                        throw new TApplicationException(4, "refreshComplete failed: out of sequence response");
                    }
                    boolean[] isSet = new boolean[1];
                    reader.readStructBegin();
                    result = false;
                    while (true) {
                        TField field = reader.readFieldBegin();
                        byte fieldType = field.type;
                        if (fieldType == 0) {
                            reader.readStructEnd();
                            reader.readMessageEnd();
                            if (!isSet[0]) {
                                throw new TApplicationException(5, "refreshComplete failed: unknown result");
                            }
                            return result;
                        }
                        if (field.id != 0) {
                            TProtocolUtil.skip(reader, fieldType);
                        } else if (fieldType == 2) {
                            result = reader.readBool();
                            isSet[0] = true;
                        } else {
                            TProtocolUtil.skip(reader, fieldType);
                        }
                        reader.readFieldEnd();
                    }
                }
                default:
                    throw new TException("Method is not found: " + this.method);
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Returns a stored device only when the stored record with the same sid and uuid is complete,
     * carries the same hash and sequence number, and the device registry has that uuid. In every
     * other case it returns null after storing the new record and setting its state, which
     * onServiceResolved later reads: 3 means services must be exchanged, 2 means a lookup by the
     * known hash is tried first.
     */
    public model.Device onServiceAdded(String serviceName) {
        try {
            String logPrefix = app.util.Strings.concatPair("processServiceAdded ", serviceName);
            // A service name that cannot be parsed into a record becomes IllegalArgumentException,
            // which the catch below rethrows unchanged.
            app.discovery.mdns.MdnsRecord record = app.discovery.mdns.MdnsRecord.fromServiceName(serviceName);
            if (record == null) {
                throw new IllegalArgumentException(String.format("Could not create a mdns record. Service Name: %s", serviceName));
            }
            androidx.work.MdnsRecordStore recordStore = (androidx.work.MdnsRecordStore) this.registry;
            app.discovery.mdns.MdnsRecord knownRecord;
            // The record store is locked for the whole lookup, while each field of the new record
            // is read under that record's own monitor.
            synchronized (recordStore) {
                String sid;
                synchronized (record) {
                    sid = record.sid;
                }
                String uuid;
                synchronized (record) {
                    uuid = record.uuid;
                }
                knownRecord = recordStore.getBySidAndUuid(sid, uuid);
            }
            if (knownRecord != null) {
                boolean complete;
                synchronized (knownRecord) {
                    complete = knownRecord.complete;
                }
                String knownHash;
                synchronized (knownRecord) {
                    knownHash = knownRecord.hash;
                }
                String newHash;
                synchronized (record) {
                    newHash = record.hash;
                }
                // Hash and sequence are compared between the stored and the new record; the new
                // record's hash is read a second time below for the table query.
                boolean sameHash = knownHash.equals(newHash);
                int sequence;
                synchronized (record) {
                    sequence = record.sequenceNumber;
                }
                boolean sameSequence;
                synchronized (knownRecord) {
                    sameSequence = sequence == knownRecord.sequenceNumber;
                }
                String hashToFind;
                synchronized (record) {
                    hashToFind = record.hash;
                }
                // Whether the hash is already stored in the local hash services table.
                boolean hashKnown = false;
                // hashKnown stays false when there is no component registry, no hash services
                // provider, no matching row, an empty hash column or a query error, which is
                // logged and not rethrown; the cursor is closed in finally on every path.
                components.ComponentRegistry componentRegistry = platform.ComponentFactory.getRegistry();
                if (componentRegistry != null) {
                    storage.HashServiceProvider provider = ((components.ComponentHolder) componentRegistry.getComponent(components.ComponentHolder.class)).services.hashServicesProvider;
                    if (provider != null) {
                        Cursor cursor = null;
                        try {
                            cursor = provider.database.query("hashservices", new String[]{"hash"}, "hash=?", new String[]{hashToFind}, null, null, null);
                            if (cursor != null && cursor.moveToFirst()) {
                                hashKnown = !core.CoroutineUtils.isEmpty(cursor.getString(0));
                            }
                        } catch (Exception queryError) {
                            logging.DiscoveryLog.error("AndroidHashServicesProvider", "Fail to query database", queryError);
                        } finally {
                            if (cursor != null) {
                                cursor.close();
                            }
                        }
                    } else {
                        logging.DiscoveryLog.debug("DiscoveryStore", "hash service provider doesn't exist", null);
                    }
                }
                // Worked cases: complete, same hash, different sequence gives replace and state 3;
                // complete, same hash, same sequence and a device in the registry returns that
                // device and leaves the stored record untouched; the same but with no device gives
                // replace and state 3; anything else gives replace and state 2 if the hash is in
                // the table, else 3.
                if (complete && sameHash) {
                    if (!sameSequence) {
                        logging.DiscoveryLog.debug("JmdnsServiceManager", logPrefix + " Known record, different sequence.", null);
                        ((androidx.work.MdnsRecordStore) this.registry).replaceRecord(knownRecord, record);
                        record.state = 3;
                    } else {
                        discovery.DeviceRegistry discoveryStore = (discovery.DeviceRegistry) this.store;
                        String uuid;
                        synchronized (record) {
                            uuid = record.uuid;
                        }
                        model.Device device = discoveryStore.getDevice(uuid, false);
                        if (device != null) {
                            logging.DiscoveryLog.debug("JmdnsServiceManager", logPrefix + " Known record, in DiscoveryStore.", null);
                            return device;
                        }
                        logging.DiscoveryLog.debug("JmdnsServiceManager", logPrefix + " Known record, not in DiscoveryStore.", null);
                        ((androidx.work.MdnsRecordStore) this.registry).replaceRecord(knownRecord, record);
                        record.state = 3;
                    }
                } else {
                    logging.DiscoveryLog.debug("JmdnsServiceManager", logPrefix + " Known record, complete=" + complete + " sameHash=" + sameHash, null);
                    ((androidx.work.MdnsRecordStore) this.registry).replaceRecord(knownRecord, record);
                    // For example, a stored record that is not complete, with the same hash as the
                    // new one, whose hash is present in the hash services table, gets state 2, so
                    // resolution will try the known services before exchanging.
                    record.state = hashKnown ? 2 : 3;
                }
            } else {
                // An unknown record is put straight into the records map under the store's lock,
                // keyed by its service name, with state 3 so resolution exchanges services.
                logging.DiscoveryLog.debug("JmdnsServiceManager", logPrefix + " Unknown record.", null);
                record.state = 3;
                androidx.work.MdnsRecordStore records = (androidx.work.MdnsRecordStore) this.registry;
                synchronized (records) {
                    HashMap recordMap = records.records;
                    String recordName;
                    synchronized (record) {
                        recordName = record.serviceName;
                    }
                    recordMap.put(recordName, record);
                }
            }
            // Null tells the caller that no usable device exists yet and that the service still
            // has to be resolved.
            return null;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Builds the device and its description from the TXT record, then resolves its services.
    public void onServiceResolved(ServiceEvent event) {
        String serviceName = event.getName();
        ServiceInfo info = event.getInfo();
        // May be null when no record was stored under this name; it is only a fallback source for
        // uuid and sid below.
        app.discovery.mdns.MdnsRecord record = ((androidx.work.MdnsRecordStore) this.registry).getByServiceName(serviceName);
        mdnsutil.ParsedValueUtil resolved = new mdnsutil.ParsedValueUtil();
        resolved.serviceInfo = info;
        resolved.record = record;
        // Maps each TXT property name to its text: a key present with no value (the NO_VALUE
        // marker) becomes "true", bytes are decoded with readUTF, and a key whose bytes are null
        // is kept with a null value.
        HashMap txt = new HashMap<>();
        ServiceInfoImpl txtRecord = (ServiceInfoImpl) info;
        Enumeration enumeration = txtRecord.getPropertyNames();
        while (enumeration.hasMoreElements()) {
            String value = null;
            String key = (String) enumeration.nextElement();
            synchronized (txtRecord) {
                byte[] bytes = txtRecord.getPropertyBytes(key);
                if (bytes != null) {
                    if (bytes == ByteWrangler.NO_VALUE) {
                        value = "true";
                    } else {
                        value = ByteWrangler.readUTF(bytes, 0, bytes.length);
                    }
                }
            }
            txt.put(key, value);
        }
        ServiceInfo resolvedInfo = resolved.serviceInfo;
        model.Device device;
        // Breaking out of noDevice falls through to the assignment of null; breaking out of
        // deviceBlock skips it and keeps the device built so far. The description blocks below
        // follow the same pattern.
        deviceBlock:
        {
            noDevice:
            {
                // Only the first IPv4 address is used; its host string is classified by pattern,
                // so a plain IPv4 string stays in ipv4, an IPv6-shaped string moves to ipv6, and
                // anything else clears both.
                if (resolvedInfo.getInet4Addresses() != null && resolvedInfo.getInet4Addresses().length != 0) {
                    String ipv4 = resolvedInfo.getInet4Addresses()[0].getHostAddress();
                    String ipv6;
                    if (ipv4 != null) {
                        if (network.InetAddressPatterns.IPV4.matcher(ipv4).matches()) {
                            ipv6 = null;
                        } else if (network.InetAddressPatterns.IPV6_STANDARD.matcher(ipv4).matches() || network.InetAddressPatterns.IPV6_COMPRESSED.matcher(ipv4).matches()) {
                            ipv6 = ipv4;
                            ipv4 = null;
                        } else {
                            ipv4 = null;
                            ipv6 = null;
                        }
                    } else {
                        ipv4 = null;
                        ipv6 = null;
                    }
                    model.Route route;
                    if (core.CoroutineUtils.isEmpty(ipv4) && core.CoroutineUtils.isEmpty(ipv6) && core.CoroutineUtils.isEmpty(null)) {
                        route = null;
                    } else {
                        route = new model.Route();
                        route.uri = null;
                        route.ipv4 = ipv4;
                        route.ipv6 = ipv6;
                    }
                    // The resolved service port becomes the unsecure port; the secure port comes
                    // from the TXT key sp below.
                    route.setUnsecurePort(resolvedInfo.getPort());
                    // A missing or unparseable dpv key parses to the default -1, so no device is
                    // built; any other parsed value lets parsing go on.
                    if (txt.isEmpty() || mdnsutil.ParsedValueUtil.parseInt((String) txt.get("dpv"), -1) == -1) {
                        logging.DiscoveryLog.error("AndroidMdnsUtil", "no discovery version found, return", null);
                    } else {
                        device = new model.Device();
                        // The uuid comes from TXT key u, falling back to the stored record's uuid;
                        // with neither, no device is produced.
                        String uuidValue = (String) txt.get("u");
                        if (core.CoroutineUtils.isEmpty(uuidValue)) {
                            app.discovery.mdns.MdnsRecord serviceRecord = resolved.record;
                            if (serviceRecord == null) {
                                logging.DiscoveryLog.error("AndroidMdnsUtil", "Unable to create UUID for Device from TXT record.", null);
                                break noDevice;
                            }
                            String recordUuid;
                            synchronized (serviceRecord) {
                                recordUuid = serviceRecord.uuid;
                            }
                            if (core.CoroutineUtils.isEmpty(recordUuid)) {
                                logging.DiscoveryLog.error("AndroidMdnsUtil", "Unable to create UUID for Device from Avahi service name.", null);
                                break noDevice;
                            }
                            device.uuid = recordUuid;
                        } else {
                            device.uuid = uuidValue;
                        }
                        String deviceUuid = device.uuid;
                        // A device whose uuid equals the local device's uuid is rejected, so this
                        // host never reports itself as a discovered peer.
                        if (core.CoroutineUtils.isEmpty(deviceUuid) || !deviceUuid.equals(core.CoroutineUtils.getLocalDevice().uuid)) {
                            String name = (String) txt.get("n");
                            if (core.CoroutineUtils.isEmpty(name)) {
                                // An empty or missing name key n falls back to the uuid, so
                                // friendlyName is never left empty here.
                                device.friendlyName = device.uuid;
                            } else {
                                device.friendlyName = name;
                            }
                            // Type t defaults to 0 when missing or unparseable, while the protocol
                            // version is set only when the key pv is present.
                            device.setDeviceType(mdnsutil.ParsedValueUtil.parseInt((String) txt.get("t"), 0));
                            device.accountHint = (String) txt.get("at");
                            device.cdsId = (String) txt.get("c");
                            device.family = (String) txt.get("fy");
                            if (txt.containsKey("pv")) {
                                device.setProtocolVersion(mdnsutil.ParsedValueUtil.parseInt((String) txt.get("pv"), 0));
                            }
                            if (!core.CoroutineUtils.isEmpty("inet")) {
                                // The secure port must parse above 0 and differ from the route's
                                // current secure port; for example sp="4430" is set on the route,
                                // the route is put under "inet" and ad is stored as additional
                                // data, while a missing sp gives -1 and no device.
                                int securePort = mdnsutil.ParsedValueUtil.parseInt((String) txt.get("sp"), -1);
                                if (securePort > 0 && securePort != route.securePort) {
                                    route.setSecurePort(securePort);
                                    device.putRoute(route, "inet");
                                    devices.DeviceUtils.setAdditionalData(device, (String) txt.get("ad"));
                                    break deviceBlock;
                                }
                                logging.DiscoveryLog.error("AndroidMdnsUtil", "Unable to find secure port for Device: " + device.uuid, null);
                            } else {
                                logging.DiscoveryLog.error("AndroidMdnsUtil", "Unable to create route for Device: " + device.uuid, null);
                            }
                        } else {
                            logging.DiscoveryLog.error("AndroidMdnsUtil", "Unable to populate device with the same UUID as local device", null);
                        }
                    }
                } else {
                    logging.DiscoveryLog.debug("AndroidMdnsUtil", "No ipv4 address", null);
                }
            }
            device = null;
        }
        model.Description description;
        descriptionBlock:
        {
            noDescription:
            {
                // The same dpv check as for the device is repeated, so a service lacking dpv
                // yields neither object.
                if ((txt.isEmpty() ? -1 : mdnsutil.ParsedValueUtil.parseInt((String) txt.get("dpv"), -1)) == -1) {
                    logging.DiscoveryLog.error("AndroidMdnsUtil", "no discovery version found, return", null);
                } else {
                    description = new model.Description();
                    // The sid comes from TXT key i, falling back to the stored record's sid; with
                    // neither, no description is produced.
                    String sid = (String) txt.get("i");
                    if (core.CoroutineUtils.isEmpty(sid)) {
                        app.discovery.mdns.MdnsRecord serviceRecord = resolved.record;
                        if (serviceRecord == null) {
                            logging.DiscoveryLog.error("AndroidMdnsUtil", "Unable to get sid for Description.", null);
                            break noDescription;
                        }
                        String recordSid;
                        synchronized (serviceRecord) {
                            recordSid = serviceRecord.sid;
                        }
                        if (core.CoroutineUtils.isEmpty(recordSid)) {
                            logging.DiscoveryLog.error("AndroidMdnsUtil", "Unable to get sid for Description", null);
                            break noDescription;
                        }
                        description.sid = recordSid;
                    } else {
                        description.sid = sid;
                    }
                    // Only the single service id compared here is accepted; any other sid is
                    // logged and gives a null description.
                    if (!"amzn.dmgr".equals(description.sid)) {
                        logging.DiscoveryLog.info("AndroidMdnsUtil", "Rejecting Description, expected only DeviceManager service", null);
                    } else {
                        // Any bit of the combined LOCAL, PROTECTED and HIDDEN mask rejects the
                        // description; for example a missing a parses to 0 and passes. The isSet
                        // slots mark access 0, security 1, flags 2, version 3 and minimum version
                        // 4.
                        int access = description.accessLevel = mdnsutil.ParsedValueUtil.parseInt((String) txt.get("a"), 0);
                        description.isSet[0] = true;
                        if ((access & proto.ProtoArrays.combine(new model.AccessLevel[]{model.AccessLevel.LOCAL, model.AccessLevel.PROTECTED, model.AccessLevel.HIDDEN})) != 0) {
                            logging.DiscoveryLog.error("AndroidMdnsUtil", "Rejecting DeviceManager description, needs to be publicly accessible.", null);
                        } else {
                            // The peer's version must be at least 2 and its minimum supported
                            // version at most 2; for example v="3" with mv="2" is accepted, while
                            // mv="3" is rejected. Both values are narrowed to short.
                            short version = description.version = (short) mdnsutil.ParsedValueUtil.parseInt((String) txt.get("v"), 0);
                            description.isSet[3] = true;
                            if (version < 2) {
                                logging.DiscoveryLog.error("AndroidMdnsUtil", "Other DeviceManager version is too low to use this version of DeviceManager", null);
                            } else {
                                description.security = mdnsutil.ParsedValueUtil.parseInt((String) txt.get("s"), 0);
                                description.isSet[1] = true;
                                description.flags = mdnsutil.ParsedValueUtil.parseInt((String) txt.get("f"), 0);
                                description.isSet[2] = true;
                                short minVersion = description.minSupportedVersion = (short) mdnsutil.ParsedValueUtil.parseInt((String) txt.get("mv"), 0);
                                description.isSet[4] = true;
                                if (minVersion <= 2) {
                                    description.friendlyName = (String) txt.get("sn");
                                    break descriptionBlock;
                                }
                                logging.DiscoveryLog.error("AndroidMdnsUtil", "Other DeviceManager requires higher version, ignoring service", null);
                            }
                        }
                    }
                }
            }
            description = null;
        }
        if (device != null && description != null) {
            // The record is fetched again by service name after parsing, and its state, set by
            // onServiceAdded, picks how services are obtained.
            app.discovery.mdns.MdnsRecord currentRecord = ((androidx.work.MdnsRecordStore) this.registry).getByServiceName(serviceName);
            if (currentRecord == null) {
                logging.DiscoveryLog.warning("JmdnsServiceManager", "Cannot find the record. Service Name: " + serviceName, null);
            } else {
                model.DeviceServiceSet deviceServices;
                // State 3 always exchanges services with the device; any other state first looks
                // them up by the record's known hash and falls back to an exchange only when the
                // lookup returns null.
                if (currentRecord.state == 3) {
                    logging.DiscoveryLog.info("JmdnsServiceManager", "Device info only or hash unknown, exchange services", null);
                    deviceServices = proto.ProtoArrays.exchangeServices(device, (discovery2.DeviceContext) this.filter, "inet", (discovery.MdnsExplorer) this.method, (discovery.DeviceRegistry) this.store);
                } else {
                    logging.DiscoveryLog.info("JmdnsServiceManager", "Services found with known hash", null);
                    String knownHash;
                    synchronized (currentRecord) {
                        knownHash = currentRecord.hash;
                    }
                    deviceServices = proto.ProtoArrays.lookupKnownServices(device, knownHash, (discovery.DeviceRegistry) this.store, (discovery2.DeviceContext) this.filter, (discovery.MdnsExplorer) this.method, true);
                    if (deviceServices == null) {
                        deviceServices = proto.ProtoArrays.exchangeServices(device, (discovery2.DeviceContext) this.filter, "inet", (discovery.MdnsExplorer) this.method, (discovery.DeviceRegistry) this.store);
                    }
                }
                // Marking the record complete is what lets a later onServiceAdded with the same
                // hash and sequence return the stored device without resolving again.
                if (deviceServices != null) {
                    synchronized (currentRecord) {
                        currentRecord.complete = true;
                    }
                    List services = deviceServices.services;
                    if (services == null) {
                        logging.DiscoveryLog.error("DiscoveryStore", "Invalid input null services, can't sort", null);
                    } else {
                        // Sorting with the registry's comparator puts the list in a fixed order,
                        // so the list equality check below does not depend on the order services
                        // arrived in.
                        Collections.sort(services, discovery.DeviceRegistry.serviceComparator);
                    }
                    // The handler map is keyed by device uuid; the context is notified only for a
                    // new uuid, a device that is not deepEquals the previous one, or a changed
                    // service list, so a repeated resolution with identical content stays silent.
                    model.DeviceServiceSet previous = (model.DeviceServiceSet) ((Map) this.handler).put(deviceServices.device.uuid, deviceServices);
                    if (previous == null || !previous.device.deepEquals(deviceServices.device) || !previous.services.equals(deviceServices.services)) {
                        ((discovery2.DeviceContext) this.filter).onServiceFound((discovery.MdnsExplorer) this.method, deviceServices);
                    }
                }
                // The state is set to 1 and the explorer is told of the update even when no
                // services were obtained.
                currentRecord.state = 1;
                ((discovery.MdnsExplorer) this.method).onDiscoveryUpdated();
            }
            return;
        }
        logging.DiscoveryLog.error("JmdnsServiceManager", "Failed to populate device or description", null);
    }

    /**
     * Builds a three-layer rating drawable at the pixel size of the given dimension. A star that
     * is already a BitmapDrawable of exactly that size is reused; otherwise it is drawn onto a new
     * size-by-size ARGB_8888 bitmap. The progress layer repeats horizontally so the star tiles
     * across the bar's width, while the half star is not tiled. The layer ids let a progress bar
     * find its background, secondary progress and progress layers by id.
     */
    public static LayerDrawable createRatingDrawable(ResourceManagerInternal loader, Context context, int sizeRes) {
        int size = context.getResources().getDimensionPixelSize(sizeRes);
        Drawable star = loader.getDrawable(context, remote.control.universal.tv.remotecontrol.R.drawable.abc_star_black_48dp);
        Drawable halfStar = loader.getDrawable(context, remote.control.universal.tv.remotecontrol.R.drawable.abc_star_half_black_48dp);
        BitmapDrawable background;
        BitmapDrawable progress;
        if (star instanceof BitmapDrawable && star.getIntrinsicWidth() == size && star.getIntrinsicHeight() == size) {
            background = (BitmapDrawable) star;
            progress = new BitmapDrawable(background.getBitmap());
        } else {
            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            star.setBounds(0, 0, size, size);
            star.draw(canvas);
            background = new BitmapDrawable(bitmap);
            // On this path the background and progress layers share one rasterized bitmap, wrapped
            // in two separate BitmapDrawable objects.
            progress = new BitmapDrawable(bitmap);
        }
        progress.setTileModeX(Shader.TileMode.REPEAT);
        BitmapDrawable secondaryProgress;
        if (halfStar instanceof BitmapDrawable && halfStar.getIntrinsicWidth() == size && halfStar.getIntrinsicHeight() == size) {
            secondaryProgress = (BitmapDrawable) halfStar;
        } else {
            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            halfStar.setBounds(0, 0, size, size);
            halfStar.draw(canvas);
            secondaryProgress = new BitmapDrawable(bitmap);
        }
        LayerDrawable layers = new LayerDrawable(new Drawable[]{background, secondaryProgress, progress});
        layers.setId(0, android.R.id.background);
        layers.setId(1, android.R.id.secondaryProgress);
        layers.setId(2, android.R.id.progress);
        return layers;
    }

    /**
     * Only mode 4 fills method, callback and filter; any other mode leaves all fields null, and
     * store, registry and handler stay null in every mode.
     */
    public ResourceDiscoveryHelper(int mode) {
        if (mode == 4) {
            this.method = new cache.EntryCache();
            this.callback = new tables.EntryTable();
            this.filter = new android.support.v4.media.MediaStateHolder();
        }
    }

    /**
     * Leaves every field null, so a caller must assign the fields a method casts before calling
     * it.
     */
    public ResourceDiscoveryHelper() {
    }

    /**
     * T is inferred as an unchecked type at each call, so a checked throwable passes the
     * compiler's checks and is thrown as is; the method never returns, and its return type only
     * lets callers write throw rethrow(x) so the compiler sees the path end.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
