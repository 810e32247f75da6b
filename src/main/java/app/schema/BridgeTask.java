/*
 * Runs one of many small, unrelated jobs chosen by an integer type code, using three untyped slots
 * (owner, first, second) whose meaning each case sets through its casts. Most of the logic serves
 * case 11, which routes an incoming Thrift transport to a local service. checkServiceAccess vets
 * the request, and findCallback or startServiceAndWait gets the service transport, with one retry
 * after a failed open. connectTransports then copies headers and starts pumping tasks on the
 * router's executor. Case 8 uses resolveService to pass on a resolved mDNS event and then drop its
 * name from the listener's set, and case 9 starts JmDNS once per ActionWrapper; the other cases
 * forward values to callbacks, consumers, billing controllers, executors or queues.
 */
package app.schema;

import android.content.Context;
import android.graphics.Typeface;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;


import app.discovery.mdns.JmdnsManager;
import app.discovery.mdns.MdnsServiceListener;
import app.resources.ResourceDiscoveryHelper;
import app.util.SignalsResult;
import app.util.Strings;

import billing.BillingController;
import billing.BillingParams;
import billing.BillingParamsListener;
import billing.QueryListener;
import billing.QueryParams;

import proto.ProtoArrays;

import bridge.TransportPump;

import androidx.core.util.Consumer;

import com.google.ads.mediation.inmobi.InMobiNativeWrapper;
import com.google.ads.mediation.inmobi.InMobiUnifiedNativeAdMapper;

import compat.ContextCompatHelper;

import com.google.common.util.concurrent.ListenableFuture;

import contexts.ContextHolder;

import discovery2.ConnectionRouter;
import discovery2.DeviceContext;
import discovery2.DeviceManagerHandler;
import discovery2.DiscoveryManager2;
import discovery2.ServiceLaunchable;
import discovery2.ServiceRegistrar;

import errors.TransportBridgeException;

import support.SerialExecutor;

import androidx.core.content.res.ResourcesCompat;

import holders.Holder;

import java.io.IOException;
import java.net.InetAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.Semaphore;

import launch.ServiceStarter;

import link.WhisperTransport;

import javax.jmdns.JmDNS;
import javax.jmdns.ServiceEvent;

import model.AccessLevel;
import model.Device;
import model.DeviceServiceSet;
import api.DiscoveryFilterSet;
import model.ForwardingRunnable;
import model.ServiceCapability;
import model.ServiceDescription;
import model.ServicePermission;

import network.NetworkUtils;

import org.json.JSONObject;

import logging.DiscoveryLog;
import platform.NamedThreadPool;

import queues.DispatchQueue;

import org.apache.thrift.TException;

import runnables.DeferredRunnable;

import signals.SignalCallbacks;

import wrapper.ActionWrapper;

import views.ViewBinder;

import whisper.WhisperUtils;

import org.apache.thrift.transport.TTransport;
import org.apache.thrift.transport.TTransportException;

import androidx.work.WorkerParameters;
import androidx.work.impl.ExecutionListener;
import androidx.work.impl.WorkManagerImpl;

/**
 * A tagged runnable: type picks the branch of run, and the three Object slots are cast differently
 * in each branch. Whoever builds one must pair each type with objects of the classes that branch
 * expects, or run fails with ClassCastException.
 */
public final class BridgeTask
implements Runnable {
    /**
     * Branch selector for run. Values with no case of their own (4, 5, 6, 17, 18, 23 and above,
     * and negatives) all fall to the default branch.
     */
    public final int type;
    public final Object owner;
    public final Object first;
    public Object second;

    /**
     * Argument order is owner, first, second, type. The five-argument overload takes first,
     * second, owner instead, so callers must match the order of the overload they pick.
     */
    public BridgeTask(Object owner, Object first, Object second, int type) {
        this.type = type;
        this.owner = owner;
        this.first = first;
        this.second = second;
    }

    /**
     * Used by type 8, with owner an MdnsServiceListener, first the ServiceEvent and second the
     * service name as a String. Exceptions from resolution are logged, not propagated out of run.
     */
    private void resolveService() {
        try {
            ((MdnsServiceListener) this.owner).serviceManager.onServiceResolved((ServiceEvent) this.first);
        }
        catch (Exception exception) {
            DiscoveryLog.warn("JmdnsServiceListener", "Failed resolving service", exception);
        }
        finally {
            // Runs whether onServiceResolved succeeded or threw, so the name's entry in
            // resolvedNames never outlives this attempt. It holds the listener's lock while
            // removing.
            synchronized (((MdnsServiceListener) this.owner).lock) {
                ((MdnsServiceListener) this.owner).resolvedNames.remove((String) this.second);
            }
        }
    }

    /**
     * Joins an incoming client transport to a service transport. For a WhisperTransport target it
     * first copies the client's identity and connection headers, then opens the target, then
     * submits one pump per direction on the router's executor, plus a one-way third pump when both
     * associated transports exist. Throws TransportBridgeException with code 1001 when the
     * executor rejects a task.
     */
    public final void connectTransports(WhisperTransport client, TTransport serviceTransport, TTransport associatedService) throws TTransportException, IOException {
        // Computed once because the target's type is checked both before and after open.
        boolean isWhisperTransport = serviceTransport instanceof WhisperTransport;
        if (isWhisperTransport) {
            WhisperTransport target = (WhisperTransport) serviceTransport;
            // Headers are copied only while the target still accepts header writes. Otherwise the
            // mismatch is logged, and the open goes ahead with the target's own header values.
            if (target.headersWritable) {
                String sid = client.serviceInfo.sid;
                target.serviceInfo.sid = sid;
                Device sourceDevice = client.device;
                String uuid = sourceDevice.uuid;
                Device targetDevice = target.device;
                targetDevice.uuid = uuid;
                targetDevice.friendlyName = sourceDevice.friendlyName;
                targetDevice.setDeviceType(sourceDevice.deviceType);
                targetDevice.setExtendedInfo(sourceDevice.extendedInfo);
                target.protocolVersion = client.protocolVersion;
                target.channel = client.channel;
                target.accessLevel = client.accessLevel;
                target.callbackId = client.callbackId;
                target.cachedDevice = null;
                target.connectionId = client.connectionId;
                target.appId = client.appId;
                target.appVersion = client.appVersion;
                target.remoteAddress = client.remoteAddress;
                target.encodingVersion = client.encodingVersion;
                target.nonce = client.nonce;
                target.certificate = client.certificate;
                target.authToken = client.authToken;
                target.authFlags = client.authFlags;
                target.appConnectionInfo = client.appConnectionInfo;
                target.directAppConnection = client.directAppConnection;
                DiscoveryLog.debug("TWhisperLinkTransport", "isAuthenticationFeatureTransport - transport:" + target.name, null);
            } else {
                DiscoveryLog.error("TWhisperLinkTransport", "Attempting to change header values incorrectly.", null);
            }
        }
        // Opens the target after the header copy, so the copied values are in place at open time.
        // An open failure propagates as TTransportException or IOException before any pump is
        // submitted.
        serviceTransport.open();
        if (isWhisperTransport) {
            WhisperTransport target = (WhisperTransport) serviceTransport;
            // For a direct application connection, the target's appConnectionInfo, read after
            // open, is echoed back in the client's response headers. The header map is created
            // lazily with room for one entry.
            if (client.directAppConnection) {
                String connectionInfo = target.appConnectionInfo;
                if (client.responseHeaders == null) {
                    client.responseHeaders = new HashMap<>(1);
                }
                client.responseHeaders.put("x-amzn-app-conn-info", connectionInfo);
            }
        }
        // Each pump's task name carries the connection id. The External->Service and
        // Service->External pumps together carry traffic both ways.
        try {
            ((ConnectionRouter) this.owner).executor.submit("Ext-Svc:" + client.connectionId, new TransportPump(client, serviceTransport, "External->Service Connection Id: " + client.connectionId));
            ((ConnectionRouter) this.owner).executor.submit("Svc-Ext:" + client.connectionId, new TransportPump(serviceTransport, client, "Service->External Connection Id: " + client.connectionId));
            // The associated pump runs only one way, from the client's associatedTransport into
            // associatedService, and needs both to be non-null. associatedService is opened only
            // in that case.
            if (associatedService != null && client.associatedTransport != null) {
                associatedService.open();
                ((ConnectionRouter) this.owner).executor.submit("Assoc-Svc:" + client.connectionId, new TransportPump(client.associatedTransport, associatedService, "External(Associated)->Service"));
            }
            return;
        }
        catch (RejectedExecutionException rejectedExecutionException) {
            // Any of the submissions can land here, and pumps submitted before the rejected one
            // keep running. Case 11 turns code 1001 into response code 500.
            DiscoveryLog.error(((ConnectionRouter) this.owner).tag,
                    "Transport bridge thread pool full. Connection Id: " + client.connectionId + " Cannot execute connection :"
                    + rejectedExecutionException.getMessage(), null);
            throw new TransportBridgeException(1001);
        }
    }

    /**
     * Looks up a callback that is already running for sid; callbacks are never launched here. On a
     * miss it removes the registration and sets response code 404 before throwing, so the client
     * still gets a status.
     */
    public final TTransport findCallback(WhisperTransport client, String sid, int flags) throws TTransportException {
        TTransport callback = ((ConnectionRouter) this.owner).registrar.getRunningService(sid);
        if (callback == null) {
            ((ConnectionRouter) this.owner).registrar.removeCallback(sid);
            client.responseCode = 404;
            throw new TTransportException(ContextCompatHelper.concat("No running callback found for connection, sid=", sid));
        }
        return callback;
    }

    /**
     * Makes sure a non-system service that has a registered launcher is running, waiting up to
     * LAUNCH_TIMEOUT_MS, and returns its transport. System services and SIDs without a launcher
     * are only logged and fall through to the final lookup, which still succeeds if the service
     * happens to be running.
     */
    public final TTransport startServiceAndWait(WhisperTransport client, String sid, int flags) throws TTransportException, InterruptedException {
        ServiceRegistrar registrar = ((ConnectionRouter) this.owner).registrar;
        long timeout = ConnectionRouter.LAUNCH_TIMEOUT_MS;
        ServiceLaunchable launcher = (ServiceLaunchable) registrar.launchers.get(sid);
        boolean isSystemService = registrar.systemServices.containsKey(sid);
        // The labelled block lets the already-running check skip both the launch and the wait and
        // go straight to the final lookup.
        launch: {
            if (launcher == null) {
                if (!isSystemService && !WhisperUtils.isSystemServiceId(sid)) {
                    DiscoveryLog.error("RegistrarService",
                            "Expected startAndWait to launch a service, service not found for: " + sid, null);
                }
            } else if (!isSystemService && !WhisperUtils.isSystemServiceId(sid)) {
                // wait() below needs this monitor. Waiting releases the monitor, so other
                // connections for the same sid can enter and join the wait.
                synchronized (launcher) {
                    if (registrar.runningServices.containsKey(sid)) {
                        DiscoveryLog.debug("RegistrarService", sid + " is already running. Not starting it again.", null);
                        break launch;
                    }
                    // startingServices stops duplicate launches: add returns false when another
                    // thread has already started this sid. Only the first caller calls start();
                    // later callers only wait.
                    synchronized (registrar.startingServices) {
                        if (registrar.startingServices.add(sid)) {
                            ((ServiceStarter) launcher).start();
                        } else {
                            DiscoveryLog.debug("RegistrarService", sid + " is already being started. Waiting for it to start.",
                                    null);
                        }
                    }
                    DiscoveryLog.newMetricsSession();
                    try {
                        long lastCheck = System.currentTimeMillis();
                        // The same metric name is recorded with different codes at start, success
                        // and timeout, so launch duration can be measured per sid.
                        DiscoveryLog.recordMetric("SERVICE_LAUNCH_TIME_" + sid, 2, 0.0);
                        long remaining = timeout;
                        // Looping rechecks runningServices after spurious wakeups. Because
                        // remaining must be above zero, wait(0), which would block with no limit,
                        // is never called. The remaining <= timeout test ends the loop if the
                        // clock steps backwards and elapsed goes negative. Example: with a 10000
                        // ms timeout, a wake after 3000 ms leaves 7000 for the next wait.
                        while (remaining > 0L && remaining <= timeout && !registrar.runningServices.containsKey(sid)) {
                            DiscoveryLog.debug("RegistrarService", "Waiting on service " + sid + " to launch", null);
                            launcher.wait(remaining);
                            long now = System.currentTimeMillis();
                            long elapsed = now - lastCheck;
                            remaining -= elapsed;
                            DiscoveryLog.debug("RegistrarService", "diff=" + elapsed + ", remaining timeout=" + remaining, null);
                            lastCheck = now;
                        }
                        // Checked again here because the loop also ends on timeout. The throw
                        // happens inside the try, so the finally still clears startingServices.
                        if (!registrar.runningServices.containsKey(sid)) {
                            DiscoveryLog.recordMetric("SERVICE_LAUNCH_TIME_" + sid, 4, 0.0);
                            DiscoveryLog.recordMetric("SERVICE_LAUNCH_TIMED_OUT_" + sid, 1, 1.0);
                            DiscoveryLog.error("RegistrarService", sid + " timed out trying to launch.", null);
                            throw new TTransportException(sid + " timed out trying to launch.");
                        }
                        DiscoveryLog.recordMetric("SERVICE_LAUNCH_TIME_" + sid, 3, 0.0);
                        DiscoveryLog.debug("RegistrarService", sid + " successfully launched, continuing", null);
                    }
                    finally {
                        // Removing the sid on both success and timeout lets a later connection
                        // call start() again instead of waiting on a launch that nobody is
                        // running.
                        synchronized (registrar.startingServices) {
                            registrar.startingServices.remove(sid);
                        }
                    }
                }
                DiscoveryLog.debug("RegistrarService", "Service " + sid + " has launched, continuing to process connection", null);
            } else {
                DiscoveryLog.error("RegistrarService", "Bad SID found attempting to start system service: " + sid, null);
            }
        }
        // This lookup decides the outcome for every path above, including the ones that only
        // logged. A miss sets response code 404.
        TTransport service = ((ConnectionRouter) this.owner).registrar.getRunningService(sid);
        if (service == null) {
            DiscoveryLog.warn(((ConnectionRouter) this.owner).tag, "Service is null: " + sid, null);
            client.responseCode = 404;
            throw new TTransportException(ContextCompatHelper.concat("No running service found for connection, sid=", sid));
        }
        return service;
    }

    /**
     * Checks an incoming connection against the local service's description, in this order.
     * Symmetric discovery needs the caller's device to be known (505). LOCAL access rejects any
     * remote caller (404). The secure-permission flag must equal the router's secure setting
     * (404). A direct app connection needs the DIRECT_APP_CONNECTION capability (506). The first
     * failing check sets the response code and throws.
     */
    public final ServiceDescription checkServiceAccess(String sid, WhisperTransport client) throws TTransportException {
        ServiceDescription description = ((ConnectionRouter) this.owner).registrar.serviceStore.findDescription(WhisperUtils.getLocalDeviceUuid(), sid);
        // An unknown sid gets a new placeholder description with sid SERVICE_UNKNOWN, so the
        // checks below run against that object rather than on null.
        if (description == null) {
            description = new ServiceDescription();
            description.sid = "SERVICE_UNKNOWN";
        }
        Holder holder = new Holder(description);
        String uuid = client.device.uuid;
        boolean symmetricDiscovery = ProtoArrays.matches(((ServiceDescription) holder.value).flags, ServiceCapability.SYMMETRIC_DISCOVERY);
        DiscoveryLog.debug(((ConnectionRouter) this.owner).tag, "Service: " + ((ServiceDescription) holder.value).sid + " requires symmetric discovery=" + symmetricDiscovery, null);
        if (symmetricDiscovery && WhisperUtils.findDevice(uuid) == null) {
            client.responseCode = 505;
            throw new TTransportException(ContextCompatHelper.concat("Incoming connection is from unknown device=", uuid));
        }
        if (ProtoArrays.matches(((ServiceDescription) holder.value).accessLevel, AccessLevel.LOCAL)) {
            client.responseCode = 404;
            throw new TTransportException(Strings.concatTriple("Local service ", sid, " can't be executed from remote device!"));
        }
        // This is an equality test, so a secure router also rejects a service that doesn't require
        // security, not only the other way round.
        if (ProtoArrays.matches(((ServiceDescription) holder.value).security, ServicePermission.REQUIRES_SECURE) != ((ConnectionRouter) this.owner).secure) {
            client.responseCode = 404;
            throw new TTransportException("This service requires a secure connection.");
        }
        if (client.directAppConnection && !ProtoArrays.matches(description.flags, ServiceCapability.DIRECT_APP_CONNECTION)) {
            client.responseCode = 506;
            throw new TTransportException("Service does not allow direct application connection");
        }
        return description;
    }

    /**
     * Dispatches on type. Each case casts the slots it needs and returns, so no case falls through
     * into the next.
     */
    @Override
    public final void run() {
        switch (this.type) {
            // Delivers a loaded font. first holds the font callback inside a Holder and second the
            // Typeface; if the holder is empty, no one is notified.
            case 0: {
                Holder holder = (Holder) this.first;
                Typeface typeface = (Typeface) this.second;
                ResourcesCompat.FontCallback callback = (ResourcesCompat.FontCallback) holder.value;
                if (callback != null) {
                    callback.onFontRetrieved(typeface);
                }
                return;
            }
            // Passes second to the Consumer in first. Case 2 builds tasks of this type to run on a
            // Handler.
            case 1: {
                ((Consumer) this.first).accept(this.second);
                return;
            }
            // Runs the Callable in first on the current thread, then posts a type-1 task to the
            // Handler in owner, so the Consumer in second gets the result on the Handler's thread.
            // The posted task has this task as owner, the consumer as first and the result as
            // second, which are the slots case 1 reads.
            case 2: {
                Object result = null;
                try {
                    result = ((Callable) this.first).call();
                }
                catch (Exception exception) {
                    // a failed call delivers null
                }
                Consumer consumer = (Consumer) this.second;
                ((Handler) this.owner).post(new BridgeTask(this, consumer, result, 1));
                return;
            }
            // owner is a ListenableFuture holding a Boolean, first the ExecutionListener and
            // second the String passed to it. get() blocks until the future completes. If it is
            // interrupted or fails, the listener is told true.
            case 3: {
                boolean success = true;
                try {
                    success = (Boolean) ((ListenableFuture) this.owner).get();
                }
                catch (InterruptedException | ExecutionException exception) {
                    // keeps the default outcome
                }
                ((ExecutionListener) this.first).onExecuted((String) this.second, success);
                return;
            }
            // Starts the work named by the String in second on the WorkManager's processor,
            // passing the RuntimeExtras held in owner.
            case 7: {
                ((WorkManagerImpl) this.first).getProcessor().startWork((String) this.second, (WorkerParameters.RuntimeExtras) this.owner);
                return;
            }
            // Hands the resolved mDNS event on; see resolveService.
            case 8: {
                this.resolveService();
                return;
            }
            // Starts JmDNS at most once per ActionWrapper: while its started flag is set, further
            // runs only log. The flag becomes true only when every step in the try succeeds, so
            // after a failure the same task can be run again to retry.
            case 9: {
                ActionWrapper actionWrapper = (ActionWrapper) this.owner;
                if (actionWrapper.started) {
                    DiscoveryLog.info("JmdnsManager", "Ignoring start, already started.", null);
                } else {
                    JmdnsManager manager = (JmdnsManager) actionWrapper.manager;
                    DeviceContext deviceContext = (DeviceContext) this.first;
                    DiscoveryManager2 discoveryManager = (DiscoveryManager2) ((ContextHolder) deviceContext).discoveryManager;
                    DiscoveryFilterSet filterSet = (DiscoveryFilterSet) this.second;
                    // These manager fields are replaced on every start, even when an existing
                    // listener is reused below.
                    manager.serviceRegistry = deviceContext;
                    manager.snapshotProvider = discoveryManager;
                    manager.networkInfo = filterSet;
                    DiscoveryLog.info("JmdnsManager", "Starting JMDNS", null);
                    // The listener and its ResourceDiscoveryHelper are built only on the first
                    // start and kept afterwards. The listener gets its own lock object and a
                    // concurrent name set, both of which resolveService later uses.
                    if (manager.listener == null) {
                        DiscoveryLog.info("JmdnsManager", "Fresh start, creating JmdnsServiceListener", null);
                        DeviceContext registry = manager.serviceRegistry;
                        MdnsServiceListener listener = new MdnsServiceListener();
                        listener.lock = new Object();
                        listener.resolvedNames = ContextCompatHelper.newConcurrentSet();
                        ResourceDiscoveryHelper helper = new ResourceDiscoveryHelper();
                        helper.handler = new HashMap<>();
                        helper.method = manager.explorer;
                        helper.callback = manager.owner;
                        helper.filter = registry;
                        // registry is the deviceContext assigned just above, so store becomes the
                        // same DiscoveryManager2 that was set as snapshotProvider.
                        helper.store = (DiscoveryManager2) ((ContextHolder) registry).discoveryManager;
                        androidx.work.MdnsRecordStore workData = new androidx.work.MdnsRecordStore();
                        helper.registry = workData;
                        listener.serviceManager = helper;
                        manager.listener = listener;
                    }
                    boolean started = false;
                    try {
                        WifiManager.MulticastLock multicastLock = manager.multicastLock;
                        // The multicast lock is acquired only if there is none or it is no longer
                        // held, so repeated starts don't stack acquisitions. Android generally
                        // drops Wi-Fi multicast packets, which mDNS relies on, unless such a lock
                        // is held.
                        if (multicastLock == null || !multicastLock.isHeld()) {
                            (manager.multicastLock = ((WifiManager) manager.context.getSystemService(Context.WIFI_SERVICE))
                                    .createMulticastLock("WP JMDNS Explorer")).acquire();
                            DiscoveryLog.debug("JmdnsManager", "Multicast Lock acquired", null);
                        }
                        // Binds JmDNS to the current local IP address. An IOException from any
                        // step from here on releases the multicast lock, records a failure metric
                        // and leaves started false.
                        InetAddress inetAddress = InetAddress.getByName(NetworkUtils.getLocalIpAddress());
                        manager.jmdns = JmDNS.create(inetAddress);
                        manager.startSearch();
                        manager.registerService(WhisperUtils.getLocalDevice());
                        started = true;
                    }
                    catch (IOException iOException) {
                        DiscoveryLog.error("JmdnsManager", "Failed to initialize JMDNS", iOException);
                        manager.releaseMulticastLock();
                        DiscoveryLog.recordMetric("JMDNS_START_FAILURE", 1, 1.0);
                    }
                    actionWrapper.started = started;
                }
                return;
            }
            // Adds the services of the device in the DeviceServiceSet, passing the String in
            // second through. Thrift errors are logged with a description of the device instead of
            // being thrown.
            case 10: {
                try {
                    ((DeviceManagerHandler) this.owner).addServicesFromDevice(((DeviceServiceSet) this.first).device, ((DeviceServiceSet) this.first).services, (String) this.second);
                }
                catch (TException rpcException) {
                    DiscoveryLog.error("DeviceManagerService",
                            "Exception when adding services from device :" + WhisperUtils.describeDevice(((DeviceServiceSet) this.first).device), rpcException);
                }
                return;
            }
            // Routes one incoming connection. It is built by the two-argument constructor, with
            // the accepted transport in first and second null. Success returns as soon as the link
            // is made; every failure ends up after the labelled block, which logs it and closes
            // the service and client transports.
            case 11: {
                String setupMetric = ConnectionRouter.metricName("SERVER_CONNECTION_SETUP_TIME_", (TTransport) this.first);
                try {
                    Exception failure;
                    TTransport serviceTransport = null;
                    failed: {
                        WhisperTransport client;
                        ServiceDescription description;
                        String sid;
                        try {
                            // Only a WhisperTransport carries the service id and headers used
                            // below, so any other transport class is rejected before anything else
                            // happens.
                            if (!(this.first instanceof WhisperTransport)) {
                                throw new TTransportException("Wrong TTransport returned from server.  Does not implement TWhisperLinkTransport.");
                            }
                            client = (WhisperTransport) this.first;
                            ((ConnectionRouter) this.owner).registrar.onIncomingConnection(client.getRemoteUuid(), client.remoteAddress);
                            sid = client.serviceInfo.sid;
                            String tag = ((ConnectionRouter) this.owner).tag;
                            Object[] logArgs = new Object[5];
                            logArgs[0] = sid;
                            logArgs[1] = client.device.uuid;
                            logArgs[2] = client.connectionId;
                            logArgs[3] = client.channel;
                            // The active-thread count is read under the executor's monitor and is
                            // used only in the log line.
                            NamedThreadPool executor = ((ConnectionRouter) this.owner).executor;
                            int activeThreads;
                            synchronized (executor) {
                                activeThreads = executor.activeThreads.get();
                            }
                            logArgs[4] = activeThreads;
                            DiscoveryLog.info(tag,
                                    String.format("Forwarding connection to Service: %s from Device: %s Connection Id: %s Channel: %s Threads: %d",
                                    logArgs), null);
                            // Access checks run before any service is launched, so a rejected
                            // request never starts one.
                            description = checkServiceAccess(sid, client);
                        }
                        catch (Exception exception) {
                            failure = exception;
                            break failed;
                        }
                        boolean callbackConnection = false;
                        TTransport associatedTransport = null;
                        // At most two attempts. A retry happens only after a TTransportException
                        // of type 1 (Thrift's NOT_OPEN) while connecting, once the stale callback
                        // or service registration has been dropped. A callback target never gets a
                        // second attempt, because callbackConnection ends the loop.
                        int attemptsLeft = 2;
                        while (attemptsLeft > 0 && !callbackConnection) {
                            TTransport target;
                            try {
                                attemptsLeft--;
                                int flags = description.flags;
                                if (WhisperUtils.isCallbackService(description)) {
                                    target = findCallback(client, sid, flags);
                                    callbackConnection = true;
                                } else {
                                    // For a normal service the launched transport is also kept in
                                    // serviceTransport, so the failure path can close it.
                                    serviceTransport = startServiceAndWait(client, sid, flags);
                                    if (client.associatedTransport != null) {
                                        // When the client has an associated transport, a second
                                        // running-service transport for the same sid is fetched to
                                        // receive it.
                                        associatedTransport = ((ConnectionRouter) this.owner).registrar.getRunningService(sid);
                                    }
                                    target = serviceTransport;
                                }
                            }
                            catch (Exception exception) {
                                failure = exception;
                                break failed;
                            }
                            try {
                                try {
                                    // connectTransports either links and returns, throws
                                    // TransportBridgeException, or throws TTransportException when
                                    // opening fails. Each branch below sets the client's response
                                    // code before rethrowing, or moves on to the retry.
                                    connectTransports(client, target, associatedTransport);
                                    client.markConnected();
                                    com.google.android.material.datepicker.d_2.r(this.second);
                                    DiscoveryLog.recordMetric(setupMetric, 3, 0.0);
                                    return;
                                }
                                catch (TransportBridgeException bridgeException) {
                                    com.google.android.material.datepicker.d_2.r(this.second);
                                    DiscoveryLog.recordMetric(String.format("%s%s_%s", "ROUTER_WPTE_ERROR_CODE_",
                                            Integer.valueOf(bridgeException.code), ((ConnectionRouter) this.owner).channelName), 1, 1.0);
                                    com.google.android.material.datepicker.d_2.r(this.second);
                                    DiscoveryLog.recordMetric(setupMetric, 4, 0.0);
                                    // Bridge error 1002 becomes 503. Any other code, including
                                    // 1001 for a rejected pump, becomes 500.
                                    if (bridgeException.code != 1002) {
                                        client.responseCode = 500;
                                    } else {
                                        client.responseCode = 503;
                                    }
                                    // The outer catch below receives the rethrown exception and
                                    // records it as the failure.
                                    throw bridgeException;
                                }
                                catch (TTransportException transportException) {
                                    com.google.android.material.datepicker.d_2.r(this.second);
                                    DiscoveryLog.recordMetric(setupMetric, 4, 0.0);
                                    // Any transport error other than NOT_OPEN fails the connection
                                    // at once with 500. NOT_OPEN means the target could not be
                                    // opened, so its registration is removed before retrying.
                                    if (transportException.getType() != 1) {
                                        com.google.android.material.datepicker.d_2.r(this.second);
                                        DiscoveryLog.recordMetric(String.format("%s%s_%s", "ROUTER_TTE_ERROR_CODE_",
                                                Integer.valueOf(transportException.getType()), ((ConnectionRouter) this.owner).channelName), 1, 1.0);
                                        client.responseCode = 500;
                                        throw transportException;
                                    }
                                    DiscoveryLog.info(((ConnectionRouter) this.owner).tag,
                                            "Unable to connect to service, deregistering: " + description, null);
                                    if (WhisperUtils.isCallbackService(description)) {
                                        com.google.android.material.datepicker.d_2.r(this.second);
                                        DiscoveryLog.recordMetric(String.format("%s%s_%s", "ROUTER_TTE_ERROR_CODE_",
                                                "CALLBACK_NOT_PRESENT", ((ConnectionRouter) this.owner).channelName), 1, 1.0);
                                        ((ConnectionRouter) this.owner).registrar.removeCallback(description.sid);
                                    } else {
                                        com.google.android.material.datepicker.d_2.r(this.second);
                                        DiscoveryLog.recordMetric(String.format("%s%s_%s", "ROUTER_TTE_ERROR_CODE_",
                                                "SERVICE_NOT_PRESENT", ((ConnectionRouter) this.owner).channelName), 1, 1.0);
                                        ((ConnectionRouter) this.owner).registrar.deregisterService(description);
                                    }
                                    // The failed target is kept in serviceTransport so it gets
                                    // closed if the retry also fails.
                                    serviceTransport = target;
                                    continue;
                                }
                            }
                            catch (Exception exception) {
                                // Any exception that escapes the inner handlers ends the attempt
                                // loop and goes to the failure exit.
                                serviceTransport = target;
                                failure = exception;
                                break failed;
                            }
                        }
                        // Reached only when the loop runs out: after two NOT_OPEN failures for a
                        // service, or one for a callback.
                        client.responseCode = 500;
                        failure = new TTransportException("Can't connect to the service after retry, sid=" + sid);
                    }
                    DiscoveryLog.info(((ConnectionRouter) this.owner).tag, "Connection received but execution failed", failure);
                    // On failure both ends are closed: any service transport an attempt opened,
                    // and the client transport.
                    if (serviceTransport != null) {
                        serviceTransport.close();
                    }
                    if ((TTransport) this.first != null) {
                        ((TTransport) this.first).close();
                    }
                    return;
                }
                finally {
                    com.google.android.material.datepicker.d_2.r(this.second);
                }
            }
            // Runs a billing query, with the listener carried in owner.
            case 12: {
                ((BillingController) this.first).runQuery((QueryParams) this.second, (QueryListener) this.owner);
                return;
            }
            // Runs a billing request, with its listener carried in owner.
            case 13: {
                ((BillingController) this.first).runRequest((BillingParams) this.second, (BillingParamsListener) this.owner);
                return;
            }
            // Adds the ad's primary view, sized to the container's current width, to the
            // RelativeLayout in second. The media aspect ratio is width divided by height: for
            // example, 600 by 300 gives 2.0. It is set only for a positive height, so MATCH_PARENT
            // (-1) and WRAP_CONTENT (-2) are skipped.
            case 14: {
                InMobiNativeWrapper inMobiNativeWrapper = InMobiUnifiedNativeAdMapper.b((InMobiUnifiedNativeAdMapper) this.owner);
                Context context = (Context) this.first;
                RelativeLayout relativeLayout = (RelativeLayout) this.second;
                View primaryView = inMobiNativeWrapper.getPrimaryViewOfWidth(context, null, relativeLayout, relativeLayout.getWidth());
                if (primaryView != null) {
                    ((RelativeLayout) this.second).addView(primaryView);
                    int height = primaryView.getLayoutParams().height;
                    if (height > 0) {
                        ((InMobiUnifiedNativeAdMapper) this.owner)
                                .setMediaContentAspectRatio((float) primaryView.getLayoutParams().width / height);
                    }
                }
                return;
            }
            case 15: {
                if ((View) this.second != null) {
                    ((ViewBinder) this.owner).getClass();
                }
                return;
            }
            // Runs the Runnable in first and then releases the Semaphore in second, waking one
            // thread blocked in acquire. The release happens only if run returns normally.
            case 16: {
                ((Runnable) this.first).run();
                ((Semaphore) this.second).release();
                return;
            }
            // Turns the collected signals map into a JSON string. With no signals, a null
            // errorMessage gives a success with an empty string and a non-null one reports
            // failure, so an error is reported only when nothing was collected.
            case 19: {
                Map signals = ((SignalsResult) this.second).signals;
                if (signals.size() > 0) {
                    JSONObject jsonObject = new JSONObject(signals);
                    ((SignalCallbacks) this.first).onSignalsCollected(jsonObject.toString());
                } else {
                    String errorMessage = ((SignalsResult) this.second).errorMessage;
                    if (errorMessage == null) {
                        ((SignalCallbacks) this.first).onSignalsCollected("");
                    } else {
                        ((SignalCallbacks) this.first).onSignalsCollectionFailed(errorMessage);
                    }
                }
                return;
            }
            // Queues a follow-up on the SerialExecutor in first, passing this task and the code
            // 19.
            case 20: {
                ((SerialExecutor) this.first).execute(new DeferredRunnable(this, 19));
                return;
            }
            // Queues a follow-up on the SerialExecutor in first, passing this task and the code
            // 27.
            case 21: {
                ((SerialExecutor) this.first).execute(new ForwardingRunnable(this, 27));
                return;
            }
            // Dispatches a follow-up on the DispatchQueue in first, passing this task and the code
            // 28.
            case 22: {
                ((DispatchQueue) this.first).dispatch(new ForwardingRunnable(this, 28));
                return;
            }
            // Every type without its own case treats first as a DispatchQueue, so any other object
            // in first throws ClassCastException.
            default: {
                ((DispatchQueue) this.first).dispatch(new DeferredRunnable(this, 21));
                return;
            }
        }
    }

    /**
     * This overload takes first, second and owner in that order. marker only sets this signature
     * apart from the four-argument one and is not stored.
     */
    public BridgeTask(Object first, Object second, Object owner, int type, int marker) {
        this.type = type;
        this.first = first;
        this.second = second;
        this.owner = owner;
    }

    /**
     * Builds the type-11 routing task for a transport accepted by the router; second starts as
     * null.
     */
    public BridgeTask(ConnectionRouter owner, TTransport first) {
        this.type = 11;
        this.owner = owner;
        this.second = null;
        this.first = first;
    }
}
