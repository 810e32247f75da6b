/*
 * Tracks discovered devices and their services, choosing a role per instance by kind. A kind-3
 * instance holds a Registrar, its DeviceRegistry and a ConnectivityVerifier. It owns a kind-2
 * instance in listener, which holds a DiscoveryNotifier, a w_2 table and the transport ids now
 * counted as unavailable. Discoverers report devices and services to the kind-3 instance through
 * the DeviceContext callbacks. Those callbacks update the registry and tell the Registrar; network
 * events and start2() are passed on to the kind-2 instance. The companion builds view-holding
 * instances from layouts and drives the explorers that PlatformManager registers by id.
 */
package common

import android.support.v4.media.session.o_2
import android.support.v4.media.session.w_2
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import connectivity.CheckResult
import connectivity.ConnectivityVerifier
import connectivity.DeviceCheckThread
import connectivity.DeviceChecker
import connectivity.DeviceKey
import connectivity.TransportCheck
import connectivity.TransportCheckThread
import connectivity.TransportChecker
import logging.DiscoveryLog as Log
import core.NetworkEvent
import discovery2.DeviceContext
import discovery.DeviceRecord
import discovery.DeviceRecordEntry
import discovery.DeviceRegistry
import discovery2.Discoverer
import discovery.DiscoveryNotifier
import discovery.Registrar
import discovery2.SearchResultEntry
import discovery.ServiceAddedEvent
import helpers.Utils
import model.Device
import model.DeviceServiceSet
import model.ServiceDescription
import platform.PlatformManager
import remote.control.universal.tv.remotecontrol.R
import core.CoroutineUtils

/**
 * One class serving several roles chosen by kind; each constructor sets kind and fills the untyped
 * fields, and each method casts them for its role. A method called on an instance of the wrong
 * kind fails with ClassCastException. Kinds 0 (lifecycle 2.5's SavedStateHandle), 6 (nv-websocket-client's
 * SocketFuture) and 7 (Koin's Koin) are left out (README).
 */
class DiscoveryManager2 : DeviceContext {

    // Selects the role of this instance; the fields below are read according to it.
    @JvmField
    var kind: Int = 0

    /**
     * Kind 2 holds the DiscoveryNotifier, kind 3 the Registrar, and kinds 8 and 11 the root
     * ConstraintLayout of the bound view.
     */
    @JvmField
    var primary: Any? = null

    /**
     * Kind 2 holds a w_2 table, kind 3 the Registrar's DeviceRegistry, and the view kinds their
     * first child view.
     */
    @JvmField
    var secondary: Any? = null

    /**
     * Kind 2 holds the mutable list of unavailable transport ids, guarded by lock. Kind 3 holds
     * the ConnectivityVerifier that checkDevices(), onNetworkEvent() and start2() work on.
     */
    @JvmField
    var tertiary: Any? = null

    /**
     * Kind 2 holds the monitor that guards tertiary and the notifications sent while it changes.
     * Kind 3 sets it from Utils.newObject(), and the view kinds store a child view here.
     */
    @JvmField
    var lock: Any? = null

    /**
     * Kind 2 holds the last account hash as a String?, set by start2() and compared by
     * reAnnounce(). Kind 3 holds its own kind-2 instance, and the view kinds store their last
     * child view.
     */
    @JvmField
    var listener: Any? = null

    /**
     * Leaves every role field null, so any method that casts one of them fails until the fields
     * are assigned.
     */
    constructor(kind: Int) {
        this.kind = kind
    }

    /**
     * bind() and inflate() use this constructor with kinds 8 and 11, passing the root view first
     * and the children in lookup order.
     */
    constructor(primary: Any?, secondary: Any?, tertiary: Any?, lock: Any?,
                listener: Any?, kind: Int) {
        this.kind = kind
        this.primary = primary
        this.secondary = secondary
        this.tertiary = tertiary
        this.lock = lock
        this.listener = listener
    }

    /**
     * The unavailable list starts empty, so onServiceFound() forwards results for every transport
     * until onNetworkEvent() fills the list. listener stays null until start2() stores an account
     * hash.
     */
    constructor(notifier: DiscoveryNotifier) {
        kind = 2
        secondary = w_2()
        tertiary = ArrayList<String>()
        lock = Any()
        listener = null
        primary = notifier
    }

    /**
     * The kind-3 instance wires the verifier to itself. The TransportChecker is built first
     * because the DeviceChecker constructor needs it, and both checkers get this instance as their
     * context.
     */
    constructor(registrar: Registrar, notifier: DiscoveryNotifier) {
        kind = 3
        primary = registrar
        secondary = registrar.deviceRegistry
        val verifier = ConnectivityVerifier()
        verifier.transportChecker = TransportChecker(this)
        val deviceChecker = DeviceChecker(this, verifier.transportChecker)
        val transportChecker = verifier.transportChecker
        verifier.deviceChecker = deviceChecker
        verifier.transportChecker = transportChecker
        // A new verifier is not started; start2() launches both worker threads and flips this
        // flag.
        verifier.started = false
        tertiary = verifier
        lock = Utils.newObject()
        // The nested kind-2 instance receives the same notifier. onNetworkEvent() and start2()
        // forward to it, and reAnnounce() reads and writes its fields directly.
        listener = DiscoveryManager2(notifier)
    }

    /**
     * Queues the given devices for connectivity checks and drops expired results.
     */
    fun checkDevices(list: List<*>?) {
        // Only valid on a kind-3 instance after start2(); otherwise the cast or the started check
        // throws before anything changes.
        val verifier = tertiary as ConnectivityVerifier
        if (!verifier.started) {
            throw IllegalStateException("Can't check devices before validator is started")
        }
        if (list != null && !list.isEmpty()) {
            val deviceChecker = verifier.deviceChecker
            synchronized(deviceChecker) {
                val keys = DeviceChecker.toKeys(list)
                // The pending set is replaced, not merged. A device queued by an earlier call but
                // missing from this list is no longer pending.
                deviceChecker.pendingDevices.clear()
                deviceChecker.pendingDevices.addAll(keys)
            }
            val checker = verifier.deviceChecker
            // Each checker is locked on its own in turn, so another thread may see the new pending
            // devices before expired results are pruned.
            synchronized(checker) {
                val iterator = checker.results.entries.iterator()
                while (iterator.hasNext()) {
                    if ((iterator.next().value as CheckResult).isExpired()) {
                        iterator.remove()
                    }
                }
            }
            val transportChecker = verifier.transportChecker
            synchronized(transportChecker) {
                // Any non-empty device list discards all pending transport checks, whatever their
                // transport.
                transportChecker.pending.clear()
            }
        } else {
            // A null or empty list leaves pending devices, stored results and transport checks
            // untouched.
            Log.info("ConnectivityVerifier", "No devices to verifiy, return", null)
        }
    }

    /**
     * Returns true when the uuid is new or the record's update() reports a change for this
     * explorer. A local device is refused with false and is never stored.
     */
    override fun deviceFound(explorer: Discoverer, device: Device): Boolean {
        val local = CoroutineUtils.isLocalDevice(device)
        var updated = false
        if (local) {
            Log.error("DiscoveryManager", "Local device re-discovered again! This should not happen", null)
            return false
        }
        val registry = secondary as DeviceRegistry
        // Takes a snapshot of the registry as Device objects under its lock, so the duplicate
        // search below runs without holding the lock. Entries that toDevice() maps to null are
        // left out.
        val list = synchronized(registry) {
            val known = ArrayList<Device>(registry.records.size)
            for (entry in registry.records.entries) {
                val knownDevice = registry.toDevice(entry)
                if (knownDevice != null) {
                    known.add(knownDevice)
                }
            }
            known
        }

        // Look for an already known device with the same CDS id.
        val cdsUUID = device.cdsId
        var deviceDuplicate: Device? = null
        // The match ignores case and is skipped when either id is empty. The first match in the
        // snapshot wins, so when two known devices share the id, only the earlier one is
        // considered.
        if (!CoroutineUtils.isEmpty(cdsUUID) && list.size != 0) {
            for (candidate in list) {
                val candidateCdsId = candidate.cdsId
                if (!CoroutineUtils.isEmpty(candidateCdsId) && cdsUUID.equals(candidateCdsId, ignoreCase = true)) {
                    Log.debug("WPDeviceUtil", "Found CdsId in list:" + CoroutineUtils.describe(candidate), null)
                    deviceDuplicate = candidate
                    break
                }
            }
        }

        val transferred: List<ServiceDescription>?
        if (deviceDuplicate != null) {
            // Services under the duplicate's uuid are read before the duplicate is dropped. They
            // are replayed through addService() only when this call reports a change.
            if (deviceDuplicate.deviceType == 5) {
                Log.info(
                    "DiscoveryManager",
                    "Found duplicate WhisperCast device - removing and transferring services",
                    null
                )
                // onDeviceLost() removes this explorer from the duplicate's record. If that
                // reports a change, the Registrar hears of each of the duplicate's services as
                // lost.
                transferred = (secondary as DeviceRegistry).getServices(deviceDuplicate.uuid)
                onDeviceLost(explorer, deviceDuplicate)
            } else {
                Log.debug(
                    "DiscoveryManager",
                    "Found CDS Duplicate that is not a WhisperCastDisplay! New Device=" + CoroutineUtils.describe(
                        device
                    ) + " duplicate=" + CoroutineUtils.describe(deviceDuplicate), null
                )
                // A duplicate of any other type is only logged, and both devices stay registered.
                transferred = null
            }
        } else {
            transferred = null
        }

        val records = secondary as DeviceRegistry
        // A new uuid gets a fresh DeviceRecord and counts as updated. Because `or` does not
        // short-circuit, update() still runs, so the new record also takes this explorer and
        // device. Example: an unseen uuid sets updated to true, calls update(), and the result is
        // true.
        val result = synchronized(records) {
            val uuid = device.uuid
            var deviceRecord = records.records[uuid]
            if (deviceRecord == null) {
                deviceRecord = DeviceRecord(null, device)
                records.records[uuid] = deviceRecord
                updated = true
            }
            updated or deviceRecord.update(explorer, device)
        }
        Log.info(
            "DiscoveryManager", "deviceFound(): uuid=" + CoroutineUtils.describe(device) +
                    " explorer=" + explorer.getId() + " updated=" + result, null
        )
        if (result) {
            if (transferred != null) {
                for (serviceDescription in transferred) {
                    Log.debug(
                        "DiscoveryManager", "service transferred: device=" + CoroutineUtils.describe(device) +
                                ", service=" + serviceDescription.serviceId, null
                    )
                    // addService() stores each service under the new device, but tells the
                    // Registrar only when the access check passes.
                    addService(explorer, serviceDescription, device)
                }
            }
        }
        return result
    }

    /**
     * The services are read before the record changes, so they can still be reported after it. An
     * unknown uuid changes nothing and notifies no one.
     */
    override fun onDeviceLost(explorer: Discoverer, device: Device) {
        val list = (secondary as DeviceRegistry).getServices(device.uuid)
        val registry = secondary as DeviceRegistry
        val updated = synchronized(registry) {
            val uuid = device.uuid
            if (registry.records.containsKey(uuid)) {
                registry.records[uuid]!!.removeExplorer(explorer)
            } else {
                false
            }
        }
        Log.debug(
            "DiscoveryManager", "deviceLost(): uuid=" + CoroutineUtils.describe(device) +
                    " explorer=" + explorer.getId() + " updated=" + updated, null
        )
        if (updated) {
            if (list != null) {
                for (service in list) {
                    (primary as Registrar).notifyServiceLost(explorer, service, device)
                }
            }
        }
    }

    /**
     * Kind-2 callback. The single service is wrapped in a list for R. Nothing is forwarded while
     * the explorer's transport is in the unavailable list, and the lock orders this against the
     * list being rebuilt.
     */
    override fun onServiceFound(explorer: Discoverer, service: DeviceServiceSet) {
        val services = ArrayList<DeviceServiceSet>()
        services.add(service)
        synchronized(lock!!) {
            if (!(tertiary as List<*>).contains(explorer.getTransportId())) {
                val list = (secondary as w_2).R(explorer, services)
                if (!list.isEmpty()) {
                    (primary as DiscoveryNotifier).notifyResults(list)
                }
            }
        }
    }

    /**
     * Kind 2 only; onNetworkEvent() calls it while holding lock. Example: with unavailable [inet,
     * cloud], a device with routes {inet, bt} loses inet and yields one entry. A device with only
     * bt yields none.
     */
    fun notifyServicesRemoved() {
        if (!(tertiary as List<*>).isEmpty()) {
            val table = secondary as w_2
            val removedTransports = tertiary as List<String>
            val list = ArrayList<SearchResultEntry>()
            // Both monitors of the table are held, d then c, for the whole pass over its entries,
            // so no entry changes while routes are removed.
            synchronized(table.d) {
                synchronized(table.c) {
                    for (value in (table.b as Map<*, *>).values) {
                        val entry = value as DeviceRecordEntry
                        val change = SearchResultEntry()
                        for (transport in removedTransports) {
                            if (entry.device.routes.remove(transport) != null) {
                                SearchResultEntry.addRemovedRoute(change, transport)
                            }
                        }
                        // An entry is reported only when at least one route was actually removed,
                        // which removedRoutes being set shows.
                        if (change.removedRoutes != null) {
                            change.device = w_2.n(entry)
                            list.add(change)
                        }
                    }
                }
            }
            // Results are sent after the table monitors are released but while the caller still
            // holds lock.
            if (!list.isEmpty()) {
                (primary as DiscoveryNotifier).notifyResults(list)
            }
        }
    }

    /**
     * Kind 2 returns a new Device built from the stored entry under the table's c monitor, or null
     * for an unknown uuid. Every other kind asks the DeviceRegistry with true as the second
     * argument.
     */
    override fun getDevice(uuid: String): Device? {
        when (kind) {
            2 -> {
                val table = secondary as w_2
                return synchronized(table.c) {
                    val entry = (table.b as Map<*, *>)[uuid] as DeviceRecordEntry?
                    if (entry != null) {
                        val known = entry.device
                        Device(known)
                    } else {
                        null
                    }
                }
            }
            else -> return (secondary as DeviceRegistry).getDevice(uuid, true)
        }
    }

    /**
     * Both branches cast primary, so this works for any instance whose primary is a FrameLayout
     * and throws ClassCastException otherwise.
     */
    fun getFrameRoot(): FrameLayout {
        return when (kind) {
            9 -> primary as FrameLayout
            else -> primary as FrameLayout
        }
    }

    /**
     * Kinds 8 and 11 store their root ConstraintLayout in primary, so this returns it for them.
     * Any other kind must hold one there or the cast throws.
     */
    fun getRoot(): ConstraintLayout {
        return when (kind) {
            10 -> primary as ConstraintLayout
            else -> primary as ConstraintLayout
        }
    }

    override fun onNetworkEvent(event: NetworkEvent) {
        when (kind) {
            2 -> {
                Log.debug("DiscoveryManager2", "onNetworkEvent: " + event, null)
                synchronized(lock!!) {
                    // The list is rebuilt from scratch on each event. With no cloud, both inet and
                    // cloud become unavailable; with cloud but no inet, only inet does; with both
                    // up, the list stays empty.
                    val unavailable = tertiary as MutableList<String>
                    unavailable.clear()
                    if (!event.cloudAvailable) {
                        unavailable.add("inet")
                        unavailable.add("cloud")
                    } else if (!event.inetAvailable) {
                        unavailable.add("inet")
                    }
                    // Runs while lock is held, so onServiceFound() cannot forward a result for a
                    // transport that has just been marked unavailable until its routes are gone.
                    notifyServicesRemoved()
                }
                return
            }
            else -> {
                Log.debug("DiscoveryManager", "onNetworkEvent " + event.toString(), null)
                // The ids of transports that are down go into a set, so each is purged once even
                // when several explorers share it.
                val hashSet = HashSet<String>()
                val explorers = getExplorers()
                (listener as DiscoveryManager2).onNetworkEvent(event)
                for (explorer in explorers) {
                    explorer.onNetworkEvent(event)
                    val transportId = explorer.getTransportId()
                    // Unknown transports count as unavailable.
                    val available = when (transportId) {
                        "cloud" -> event.cloudAvailable
                        "inet" -> event.inetAvailable
                        "bt" -> event.bluetoothAvailable
                        else -> false
                    }
                    if (available) {
                        continue
                    }
                    hashSet.add(explorer.getTransportId())
                }
                // Example: if only bluetooth is down and the explorers use "bt" and "inet", only
                // "bt" is purged. That removes its pending transport checks, its pending devices
                // and its stored results.
                for (str in hashSet) {
                    val verifier = tertiary as ConnectivityVerifier
                    if (CoroutineUtils.isEmpty(str)) {
                        // An empty transport id throws here, before any of that id's entries are
                        // purged; ids already handled stay purged.
                        throw IllegalArgumentException(Utils.concat("Invalid transport id=", str))
                    }
                    val transportChecker = verifier.transportChecker
                    synchronized(transportChecker) {
                        val iterator = transportChecker.pending.iterator()
                        while (iterator.hasNext()) {
                            if (str == (iterator.next() as TransportCheck).transportId) {
                                iterator.remove()
                            }
                        }
                    }
                    val deviceChecker = verifier.deviceChecker
                    synchronized(deviceChecker) {
                        val iterator = deviceChecker.pendingDevices.iterator()
                        while (iterator.hasNext()) {
                            if (str == (iterator.next() as DeviceKey).transportId) {
                                iterator.remove()
                            }
                        }
                        val iterator2 = deviceChecker.results.entries.iterator()
                        while (iterator2.hasNext()) {
                            if (str == (iterator2.next().key as DeviceKey).transportId) {
                                iterator2.remove()
                            }
                        }
                    }
                }
                return
            }
        }
    }

    /**
     * Kind 3 only. When the local account hash differs from the one last stored in the kind-2
     * instance, the explorer with id tcomm is refreshed and the notifier gets the new local
     * device. Every explorer then re-adds its discovery record, whether or not the hash changed.
     */
    fun reAnnounce(flag: Boolean) {
        val update: o_2? = (primary as Registrar).recordStore.getUpdate()
        val message = "reAnnounceDiscoveryRecords() update=" + update
        var explorer: Discoverer? = null
        Log.debug("DiscoveryManager", message, null)
        val manager = listener as DiscoveryManager2
        val previous = manager.listener as String?
        val localDevice = CoroutineUtils.getLocalDevice()
        val current = localDevice.accountHash
        // The stored hash is replaced before the comparison, so a second call with the same hash
        // skips the refresh.
        manager.listener = current
        if (!CoroutineUtils.equalsNullable(previous, current)) {
            for (candidate in PlatformManager.getInstance().explorers.values as Collection<Discoverer>) {
                if ("tcomm" == candidate.getId()) {
                    explorer = candidate
                    break
                }
            }
            if (explorer != null) {
                explorer.refresh()
            }
            // notifier.lock is taken while manager.lock is held, and the results from V are sent
            // inside the outer lock.
            synchronized(manager.lock!!) {
                val notifier = manager.primary as DiscoveryNotifier
                synchronized(notifier.lock) {
                    notifier.localDevice = localDevice
                }
                val list = (manager.secondary as w_2).V()
                if (!list.isEmpty()) {
                    (manager.primary as DiscoveryNotifier).notifyResults(list)
                }
            }
        }

        // An explorer that throws is logged and skipped, so the others still add their record.
        for (x in getExplorers()) {
            try {
                x.addDiscoveryRecord()
            } catch (e: Exception) {
                Log.error(
                    "DiscoveryManager",
                    "Explorer " + x.getId() + " failed adding discovery record for " + update?.b,
                    e
                )
            }
        }
    }

    /**
     * The registry stores the service whether or not access is allowed. The Registrar hears of it
     * only when isServiceAccessible() accepts the access level between that device and the local
     * device.
     */
    override fun addService(explorer: Discoverer, service: ServiceDescription, device: Device) {
        (secondary as DeviceRegistry).addService(service, device)
        val registrar = primary as Registrar
        if (CoroutineUtils.isServiceAccessible(
                service, CoroutineUtils.getAccessLevel(device, CoroutineUtils.getLocalDevice())
            )
        ) {
            val str = explorer.getId()
            val serviceAdded = ServiceAddedEvent(device, service, str, 0)
            registrar.notifyServiceAdded(serviceAdded)
        } else {
            Log.debug(
                "RegistrarService", "Service :" + service + ": from device :" + CoroutineUtils.describe(
                    device
                ) + " to be accessed from this device. Skipping serviceAdded callback", null
            )
        }
    }

    /**
     * The Registrar is told only when the registry reports that the service was removed, so a
     * repeated or unknown removal stays silent.
     */
    override fun removeService(explorer: Discoverer, service: ServiceDescription, device: Device) {
        Log.debug(
            "DiscoveryManager", "serviceLost: device=" + device.uuid + ", service=" + service.serviceId +
                    ", explorer=" + explorer.getId(), null
        )
        if ((secondary as DeviceRegistry).removeService(device.uuid, service.serviceId)) {
            (primary as Registrar).notifyServiceLost(explorer, service, device)
        }
    }

    /**
     * Kind 2 gives the notifier the local device and stores its account hash in listener, the
     * baseline that reAnnounce() compares against. It then empties the unavailable list.
     */
    fun start2() {
        when (kind) {
            2 -> {
                val localDevice = CoroutineUtils.getLocalDevice()
                val notifier = primary as DiscoveryNotifier
                synchronized(notifier.lock) {
                    notifier.localDevice = localDevice
                }
                listener = localDevice.accountHash
                synchronized(lock!!) {
                    (tertiary as MutableList<*>).clear()
                }
                return
            }
            else -> {
                Log.debug("DiscoveryManager", "starting explorers", null)
                val verifier = tertiary as ConnectivityVerifier
                // The started flag makes the checker threads start only once. The kind-2 start and
                // the explorer starts below still run on every call.
                if (verifier.started) {
                    Log.warning("ConnectivityVerifier", "Already started, don't start again", null)
                } else {
                    val transportChecker = verifier.transportChecker
                    synchronized(transportChecker) {
                        // Each checker's state is updated under the state's own monitor, inside
                        // the checker's monitor. The worker thread is then built from that state,
                        // stored on the checker and started.
                        val state = transportChecker.state
                        synchronized(state) {
                            state.update(1, false)
                        }
                        val worker = TransportCheckThread(transportChecker, transportChecker.owner, transportChecker.state)
                        transportChecker.worker = worker
                        worker.start()
                    }
                    val deviceChecker = verifier.deviceChecker
                    synchronized(deviceChecker) {
                        val state = deviceChecker.state
                        synchronized(state) {
                            state.update(6, false)
                        }
                        val worker = DeviceCheckThread(
                            deviceChecker, deviceChecker.checker, deviceChecker.state, deviceChecker.owner
                        )
                        deviceChecker.worker = worker
                        worker.start()
                    }
                    // Set only after both threads are started; from here on, checkDevices() no
                    // longer throws.
                    verifier.started = true
                }
                (listener as DiscoveryManager2).start2()
                val ex = ArrayList<Discoverer>()
                Log.debug("DiscoveryManager", "update=" + (primary as Registrar).recordStore.getUpdate(), null)
                for (explorer in getExplorers()) {
                    // Every registered explorer starts with this instance as its DeviceContext, so
                    // its callbacks reach the methods above.
                    explorer.start(this, primary as Registrar)
                }
                val manager = PlatformManager.getInstance()
                for (explorer in ex) {
                    val id = explorer.getId()
                    (manager.explorers.remove(id) as Discoverer).stop()
                }
                return
            }
        }
    }

    companion object {

        /**
         * id follows the child being looked up, so the exception names the first missing view. On
         * success a kind-8 instance holds the root and the four children in lookup order.
         */
        @JvmStatic
        fun bind(view: View): DiscoveryManager2 {
            var id = R.id.backIV
            val backIV = CoroutineUtils.findChildViewById(R.id.backIV, view) as ImageView?
            if (backIV != null) {
                id = R.id.tickIV
                val tickIV = CoroutineUtils.findChildViewById(R.id.tickIV, view) as ImageView?
                if (tickIV != null) {
                    id = R.id.tickRL
                    val tickRL = CoroutineUtils.findChildViewById(R.id.tickRL, view) as LinearLayout?
                    if (tickRL != null) {
                        id = R.id.titleTV
                        val titleTV = CoroutineUtils.findChildViewById(R.id.titleTV, view) as TextView?
                        if (titleTV != null) {
                            // The cast throws ClassCastException when the root is not a
                            // ConstraintLayout.
                            return DiscoveryManager2(view as ConstraintLayout, backIV, tickIV, tickRL, titleTV, 8)
                        }
                    }
                }
            }
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }

        /**
         * Never throws. Example: for ids [a, b] where b is unknown and a's mark call throws, the
         * result is {a, b}.
         */
        @JvmStatic
        fun setDiscoverable(list: List<String>, discoverable: Boolean): HashSet<String> {
            val failed = HashSet<String>()
            for (id in list) {
                val explorer = findExplorer(id)
                if (explorer != null) {
                    try {
                        if (discoverable) {
                            explorer.markDiscoverable()
                        } else {
                            explorer.markUndiscoverable()
                        }
                        continue
                    } catch (e: Throwable) {
                        Log.debug("DiscoveryManager", "Failed to mark discoverable for explorer, explore id=" + id, e)
                        failed.add(id)
                        continue
                    }
                }
                failed.add(id)
            }
            return failed
        }

        /**
         * One id per value in PlatformManager's explorer map, in the order the values are
         * iterated.
         */
        @JvmStatic
        fun getExplorerIds(): ArrayList<String> {
            val explorers = getExplorers()
            val ids = ArrayList<String>(explorers.size)
            for (explorer in explorers) {
                ids.add(explorer.getId())
            }
            return ids
        }

        /**
         * Ids that isEmpty() rejects return null without a map lookup.
         */
        @JvmStatic
        fun findExplorer(id: String?): Discoverer? {
            if (CoroutineUtils.isEmpty(id)) {
                return null
            }
            return PlatformManager.getInstance().explorers[id] as Discoverer?
        }

        /**
         * The cast assumes every value in PlatformManager's explorer map is a Discoverer.
         */
        @JvmStatic
        fun getExplorers(): Collection<Discoverer> {
            return PlatformManager.getInstance().explorers.values as Collection<Discoverer>
        }

        /**
         * A capacity of twice the explorer count keeps the set from resizing. With 4 explorers, a
         * capacity of 8 gives a resize threshold of 6 at load factor 0.75.
         */
        @JvmStatic
        fun getExplorersForTransport(transportId: String): HashSet<Discoverer> {
            val explorers = getExplorers()
            val result = HashSet<Discoverer>(explorers.size * 2)
            for (explorer in explorers) {
                if (transportId == explorer.getTransportId()) {
                    result.add(explorer)
                }
            }
            return result
        }

        /**
         * The layout is inflated without attaching it to group, which only supplies layout params.
         * The child checks then work like bind() and return a kind-11 instance.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, group: ViewGroup?): DiscoveryManager2 {
            val view = inflater.inflate(R.layout.my_devices_item, group, false)
            var id = R.id.deviceIV
            val deviceIV = CoroutineUtils.findChildViewById(R.id.deviceIV, view) as ImageView?
            if (deviceIV != null) {
                id = R.id.deviceNameTV
                val deviceNameTV = CoroutineUtils.findChildViewById(R.id.deviceNameTV, view) as TextView?
                if (deviceNameTV != null) {
                    id = R.id.moreIV
                    val moreIV = CoroutineUtils.findChildViewById(R.id.moreIV, view) as ImageView?
                    if (moreIV != null) {
                        id = R.id.view
                        val lineView = CoroutineUtils.findChildViewById(R.id.view, view)
                        if (lineView != null) {
                            return DiscoveryManager2(view as ConstraintLayout, deviceIV, deviceNameTV, moreIV, lineView, 11)
                        }
                    }
                }
            }
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }

        /**
         * A null list means every registered explorer. Every id is tried first; then
         * checkFailures() throws once, naming the ids that were unknown or whose search() threw.
         */
        @JvmStatic
        fun startSearch(list: List<String>?, flag: Boolean) {
            val ids = list ?: getExplorerIds()
            val failed = HashSet<String>()
            for (id in ids) {
                val explorer = findExplorer(id)
                if (explorer != null) {
                    try {
                        explorer.search()
                        continue
                    } catch (e: Throwable) {
                        Log.debug("DiscoveryManager", "Fail to search on explorer, explorer id=" + explorer.getId(), null)
                        failed.add(explorer.getId())
                        continue
                    }
                }
                failed.add(id)
            }
            checkFailures("Start search", failed)
        }

        /**
         * Works like startSearch(), calling stopSearch() on each explorer. An exception from any
         * explorer is logged and its id is added to the failures raised at the end.
         */
        @JvmStatic
        fun stopSearch(list: ArrayList<String>?) {
            val ids = list ?: getExplorerIds()
            val failed = HashSet<String>()
            for (id in ids) {
                val explorer = findExplorer(id)
                if (explorer != null) {
                    try {
                        explorer.stopSearch()
                        continue
                    } catch (e: Throwable) {
                        Log.debug("DiscoveryManager", "Failed to mark discoverable for explorer, explore id=" + id, e)
                        failed.add(id)
                        continue
                    }
                }
                failed.add(id)
            }
            checkFailures("Stop search", failed)
        }

        /**
         * Example: the action "Start search" with failures {bt} throws
         * IllegalStateException("Start search failed on explorers, explorers ids=[bt]").
         */
        @JvmStatic
        fun checkFailures(action: String, failed: HashSet<String>) {
            if (!failed.isEmpty()) {
                throw IllegalStateException(action + " failed on explorers, explorers ids=" + failed)
            }
        }
    }
}
