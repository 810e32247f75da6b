/*
 * Runs one JmdnsManager operation, chosen by a code, on the scheduler thread; JmdnsExplorer
 * creates one per lifecycle call. Every branch first checks the wrapper's initialized flag. The
 * stop branch ignores a repeated stop, and each other branch logs an out-of-order error and
 * returns. Only the stop branch clears the flag.
 */
package app.discovery.mdns;

import common.DiscoveryManager2;

import discovery2.AdManager;
import discovery2.DiscoverableCallback;
import discovery2.Discoverer;

import java.io.IOException;

import proto.ProtoArrays;

import logging.DiscoveryLog;

import wrapper.ActionWrapper;

public final class JmdnsManagerTask implements Runnable {
    public final ActionWrapper manager;
    // 0 stop, 1 search, 2 stop search, 3 clear discovered cache, otherwise clear the DiscoveryManager2 cache
    public final int operation;

    public JmdnsManagerTask(ActionWrapper manager, int operation) {
        this.operation = operation;
        this.manager = manager;
    }

    @Override
    public final void run() {
        switch (this.operation) {
            case 0:
                if (this.manager.initialized) {
                    JmdnsManager jmdnsManager = (JmdnsManager) this.manager.target;
                    // Forgets the last registration, so nothing from the stopped session is
                    // compared against the next registerService call.
                    jmdnsManager.lastDeviceInfo = null;
                    jmdnsManager.lastSnapshot = null;
                    try {
                        // Each teardown step catches its own failure so the rest still runs, and
                        // finally releases the multicast lock even when close throws.
                        jmdnsManager.jmdns.unregisterAllServices();
                    } catch (Exception e) {
                        DiscoveryLog.error("JmdnsManager", "failed unregistering service", e);
                    }

                    try {
                        DiscoveryLog.debug("JmdnsManager", "Stopping JMDNS", null);
                        jmdnsManager.jmdns.close();
                    } catch (IOException stopEx) {
                        DiscoveryLog.error("JmdnsManager", "Failed to stop JMDNS", stopEx);
                        DiscoveryLog.recordEvent("JMDNS_STOP_FAILURE", 1, 1.0d);
                    } finally {
                        jmdnsManager.releaseMulticastLock();
                    }

                    // Order matters here. removeDeviceState and clearDiscoveredCache read
                    // explorer, serviceRegistry, networkInfo and jmdns, so they run before those
                    // fields are nulled. clearCacheForDiscoveryManager2 needs only the listener,
                    // which is kept.
                    ProtoArrays.removeDeviceState(jmdnsManager.explorer, jmdnsManager.serviceRegistry, jmdnsManager.networkInfo);
                    jmdnsManager.clearDiscoveredCache();
                    jmdnsManager.jmdns = null;
                    jmdnsManager.serviceRegistry = null;
                    jmdnsManager.snapshotProvider = null;
                    jmdnsManager.networkInfo = null;

                    jmdnsManager.clearCacheForDiscoveryManager2();

                    // Cleared last, so other queued operations stop acting only after teardown is
                    // complete.
                    this.manager.initialized = false;
                    return;
                }
                DiscoveryLog.debug("JmdnsManager", "Ignoring stop, already stopped.", null);
                return;
            case 1:
                if (!this.manager.initialized) {
                    DiscoveryLog.error("JmdnsManager", "Out of Order search call. This should not happen", null);
                    return;
                } else {
                    ((JmdnsManager) this.manager.target).startSearch();
                    return;
                }
            case 2:
                if (!this.manager.initialized) {
                    DiscoveryLog.error("JmdnsManager", "Out of Order stopSearch call. This should not happen", null);
                    return;
                }

                JmdnsManager jmConfig = (JmdnsManager) this.manager.target;
                jmConfig.removeServiceListener();

                // serviceRegistry must be a DiscoveryManager2 whose primary is an AdManager. The
                // explorer's name is unwatched there, and a kind 1 DiscoverableCallback is added,
                // where flush adds kind 0.
                AdManager adMgr = (AdManager) ((DiscoveryManager2) jmConfig.serviceRegistry).primary;
                adMgr.getClass();
                Discoverer explorer = jmConfig.explorer;
                String explorerName = explorer.getName();
                adMgr.searchRegistry.unwatch(explorerName);
                adMgr.addCallback(new DiscoverableCallback(explorer, 1));
                return;
            case 3:
                if (!this.manager.initialized) {
                    DiscoveryLog.error("JmdnsManager", "Out of Order clearDiscoveredCache call. This should not happen", null);
                    return;
                } else {
                    ((JmdnsManager) this.manager.target).clearDiscoveredCache();
                    return;
                }
            // Reached by code 4, which resumeDiscovery submits, and by any other code not listed
            // above.
            default:
                if (!this.manager.initialized) {
                    DiscoveryLog.error("JmdnsManager", "Out of Order clearCacheForDiscoveryManager2 call. This should not happen", null);
                    return;
                } else {
                    ((JmdnsManager) this.manager.target).clearCacheForDiscoveryManager2();
                    return;
                }
        }
    }
}
