/*
 * Turns the discovery framework's explorer calls into named TaskScheduler tasks that act on one
 * lazily built JmdnsManager, so no mDNS work runs on the caller's thread. Every task uses the same
 * ActionWrapper from getOrCreateJmdns, and JmdnsManagerTask checks that wrapper's initialized flag
 * before it acts. attach must come first, because it stores the device context and listener that
 * the start task and flush read. onStateChanged starts or stops discovery as the network connects
 * or drops.
 */
package app.discovery.mdns;

import android.content.Context;

import app.resources.AdConfigManager;

import app.schema.BridgeTask;

import common.DiscoveryManager2;

import core.CoroutineUtils;

import discovery2.AdManager;
import discovery2.DeviceContext;
import discovery2.DiscoverableCallback;
import discovery.MdnsExplorer;

import model.Device;
import api.DiscoveryFilterSet;
import model.ServiceDescription;

import components.ComponentRegistry;

import logging.DiscoveryLog;
import platform.SearchResult;
import platform.TaskScheduler;

import wrapper.ActionWrapper;

public final class JmdnsExplorer implements MdnsExplorer {
    public final Context context;
    /**
     * Gates startIfEnabled and stop: when it is false, both only log and submit nothing.
     */
    public volatile boolean enabled = true;
    public volatile DeviceContext ctx;
    public ActionWrapper jmdns;
    public volatile DiscoveryFilterSet listener;

    public JmdnsExplorer(Context context) {
        this.context = context;
        
        ComponentRegistry registry = ComponentRegistry.getInstance();
        registry.components.getClass();
        this.enabled = true;
    }

    /**
     * Synchronized so that concurrent callers share one wrapper and one manager. The wrapper
     * starts with initialized false, so queued JmdnsManagerTask operations only log until it is
     * marked initialized.
     */
    public final synchronized ActionWrapper getOrCreateJmdns() {
        if (this.jmdns == null) {
            ActionWrapper wrapper = new ActionWrapper();
            wrapper.target = new JmdnsManager(wrapper, this.context, this);
            wrapper.initialized = false;
            this.jmdns = wrapper;
        }
        return this.jmdns;
    }

    @Override
    public final String getName() {
        return "mdns";
    }

    @Override
    public final String getId() {
        return "inet";
    }

    @Override
    public final void attach(DeviceContext ctx, AdManager listener) {
        this.ctx = ctx;
        this.listener = listener;
        // ctx and listener are assigned before this call, so the start task captures these values
        // and not those of an earlier attach.
        startIfEnabled();
    }

    @Override
    public final void destroy() {
        ActionWrapper manager = getOrCreateJmdns();
        manager.getClass();
        // Operation 2 removes the service listener and unwatches this explorer's name in the
        // AdManager search registry.
        TaskScheduler.submit("JmdnsManager_stopSrch", new JmdnsManagerTask(manager, 2));
    }

    @Override
    public final void flush() {
        // Needs attach to have run: ctx is cast to DiscoveryManager2, and its primary must be an
        // AdManager. Callback kind 0 is used here, while the stop-search task uses kind 1.
        AdManager adManager = (AdManager) ((DiscoveryManager2) this.ctx).primary;
        adManager.getClass();
        DiscoverableCallback callback = new DiscoverableCallback(this, 0);
        adManager.addCallback(callback);
    }

    @Override
    public final void onStateChanged(SearchResult result) {
        DiscoveryLog.info("JmdnsExplorer", "onNetworkEvent " + result.toString(), null);
        // A connected result goes through the enabled check to start; any other result queues the
        // stop operation.
        if (result.connected) {
            startIfEnabled();
        } else {
            stop();
        }
    }

    @Override
    public final void pauseDiscovery() {
        ActionWrapper manager = getOrCreateJmdns();
        manager.getClass();
        // Operation 1 runs JmdnsManager.startSearch, which re-adds the service listener.
        TaskScheduler.submit("JmdnsManager_srch", new JmdnsManagerTask(manager, 1));
    }

    @Override
    public final void restartDiscovery() {
        ActionWrapper jm = getOrCreateJmdns();
        Device localDevice = CoroutineUtils.getLocalDevice();
        jm.getClass();
        // Queues two AdConfigManager tasks on the same wrapper: kind 9 with the local Device and
        // kind 10 with the local ServiceDescription, each read at submission time.
        TaskScheduler.submit("JmdnsManager_rstSrch", new AdConfigManager(9, jm, localDevice));

        ActionWrapper jm2 = getOrCreateJmdns();
        ServiceDescription desc = CoroutineUtils.getLocalDescription();
        jm2.getClass();
        TaskScheduler.submit("JmdnsManager_addDR", new AdConfigManager(10, jm2, desc));
    }

    @Override
    public final void resumeDiscovery() {
        ActionWrapper manager = getOrCreateJmdns();
        manager.getClass();
        // Operation 4 reaches the task's default branch, which empties the helper's
        // DiscoveryManager2-side map.
        TaskScheduler.submit("JmdnsManager_clrCacheDM2", new JmdnsManagerTask(manager, 4));
    }

    @Override
    public final synchronized void startDiscovery() {
        ActionWrapper manager = getOrCreateJmdns();
        manager.getClass();
        // Operation 3 drops the parsed records, the resolved names and every JmDNS cache entry.
        TaskScheduler.submit("JmdnsManager_clrCache", new JmdnsManagerTask(manager, 3));
    }

    @Override
    public final void suspend() {
    }

    public final synchronized void startIfEnabled() {
        if (this.enabled) {
            ActionWrapper manager = getOrCreateJmdns();
            DeviceContext deviceCtx = this.ctx;
            DiscoveryFilterSet filterSet = this.listener;
            manager.getClass();
            // The BridgeTask keeps the ctx and filter values read just above, so a later attach
            // does not change a start that is already queued.
            TaskScheduler.submit("JmdnsManager_start", new BridgeTask(manager, deviceCtx, filterSet, 9));
        } else {
            DiscoveryLog.info("JmdnsExplorer", "JmdnsExplorer is not enabled. Skipping start", null);
        }
    }

    @Override
    public final synchronized void stop() {
        if (this.enabled) {
            ActionWrapper manager = getOrCreateJmdns();
            manager.getClass();
            // Operation 0 is the full teardown: unregister, close JmDNS, release the multicast
            // lock and clear the caches.
            TaskScheduler.submit("JmdnsManager_stop", new JmdnsManagerTask(manager, 0));
        } else {
            DiscoveryLog.info("JmdnsExplorer", "JmdnsExplorer is not enabled - stop ignored.", null);
        }
    }
}
