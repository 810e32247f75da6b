package discovery2;

import model.DeviceServiceSet;
import model.Device;
import api.DiscoveredService;
import api.DiscoveryCallback;
import api.LifecycleScopes;
import model.ServiceDescription;
import api.ServiceDiscoveryListener;
import base.AbstractService;
import common.DiscoveryManager2;
import config.CallbackOptions;
import events.DeviceNotification;
import core.CoroutineUtils;
import kotlin.jvm.internal.DefaultConstructorMarker;
import logging.DiscoveryLog;
import platform.TaskScheduler;
import processor.ServiceProcessor;
import org.apache.thrift.TProcessor;
import org.apache.thrift.TException;
import search.SearchFilter;
import tasks.AwaitTaskHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.RejectedExecutionException;

/**
 * Discovery service published as 'amzn.endpoint' that matches registrar
 * devices against search filters and notifies the registered callbacks.
 */
public final class EndpointDiscoveryService
  extends AbstractService
  implements ServiceDiscoveryListener
{

  /**
   * Service description of this service
   */
  public static final ServiceDescription ENDPOINT_TYPE = new ServiceDescription("amzn.endpoint", 3, (short) 1);

  /**
   * The timeout in milliseconds to schedule search complete
   */
  public static final int SEARCH_TIMEOUT_MS = (int) 60 * 1000;
  /**
   * Options used when adding listeners to the callback connection cache
   */
  public static final CallbackOptions SEARCH_FLAGS = new CallbackOptions(9, 0);

  /**
   * The set of in-flight search explorers/refreshing ids from the Registrar
   */
  public final ArrayList pendingSearchIds = new ArrayList();
  /**
   * The set of timed searches that are pending completion
   */
  public final ArrayList pendingSearches = new ArrayList();
  /**
   * The timer scheduled to invoke complete search callbacks
   */
  public Timer searchTimer = null;

  /**
   * This device
   */
  public Device localDevice;

  /**
   * The registrar service
   */
  public final AdManager registrar;

  /**
   * Callback connection cache.
   */
  public final android.support.v4.media.session.w_2 callbackConnectionCache;

  /**
   * Callback registry.
   */
  public final android.support.v4.media.session.o_2 callbackRegistry;

  /**
   * Creates endpoint discovery service
   */
  public EndpointDiscoveryService(final AdManager registrar, android.support.v4.media.session.w_2 callbackConnectionCache)
  {
    this.registrar = registrar;
    this.callbackConnectionCache = callbackConnectionCache;
    this.callbackRegistry = new android.support.v4.media.session.o_2(18, (DefaultConstructorMarker) null);
  }

  /**
   * Records a timed search that waits for the given explorer ids to complete.
   */
  public static void addPendingSearch(EndpointDiscoveryService service, DiscoveryCallback callback, SearchFilter filter, List explorerIds)
  {
    // The pending-search list is guarded by the pendingSearchIds monitor, as in searchComplete and
    // removeCallback. The ids are copied, so later changes to explorerIds do not affect this
    // search.
    synchronized (service.pendingSearchIds)
    {
      ArrayList searches = service.pendingSearches;
      PendingSearch pendingSearch = new PendingSearch();
      ArrayList ids = pendingSearch.activeExplorerIds = new ArrayList();
      pendingSearch.filter = filter;
      pendingSearch.callback = callback;
      ids.addAll(explorerIds);
      searches.add(pendingSearch);
    }
  }

  /**
   * (Re)starts the timer that completes the pending searches.
   */
  public static void scheduleSearchComplete(EndpointDiscoveryService service)
  {
    // Cancelling the old timer drops its task, so only the latest call completes the searches,
    // 60,000 ms after it. Each call starts a new Timer thread.
    Timer oldTimer = service.searchTimer;
    if (oldTimer != null)
    {
      oldTimer.cancel();
    }
    Timer timer = service.searchTimer = new Timer("ServiceDiscoveryTimer");
    SearchTimerTask task = new SearchTimerTask(service);
    timer.schedule(task, SEARCH_TIMEOUT_MS);
    DiscoveryLog.debug("EndpointDiscoveryService", String.format("scheduled search complete, %d", SEARCH_TIMEOUT_MS), null);
  }

  /**
   * Removes and returns the service in the given list whose device has the
   * given uuid.
   *
   * @return the removed service, or null if not found.
   */
  public static DiscoveredService removeServiceByUuid(String uuid, ArrayList devices)
  {
    // Returning right after the removal keeps the size taken here valid. Only the first match is
    // removed, and uuid must not be null.
    final int SEARCH_FILTER_BUILDER_SIZE = devices.size();
    for (int i = 0; i < SEARCH_FILTER_BUILDER_SIZE; i++)
    {
      DiscoveredService results = (DiscoveredService) devices.get(i);
      if (uuid.equals(results.device.uuid))
      {
        return (DiscoveredService) devices.remove(i);
      }
    }

    return null;
  }

  @Override
  public final Object getSelf()
  {
    return this;
  }

  @Override
  public final Class[] getEventTypes()
  {
    return new Class[] {
      LifecycleScopes.class
    };
  }

  @Override
  public final ServiceDescription getServiceType()
  {
    return ENDPOINT_TYPE;
  }

  /**
  * Adds the callback to the callback connection cache.
  */
  public final void addListener(DiscoveryCallback listener)
  {
    try
    {
      this.callbackConnectionCache.i(listener, SEARCH_FLAGS, LifecycleScopes.class);
    }
    catch (IllegalArgumentException e) {
      DiscoveryLog.warning("EndpointDiscoveryService", "Illegal add listener argument: " + CoroutineUtils.callbackToString(listener) + " Reason:" + e.getMessage(), null);
    }
  }

  /**
   * Starts search for given filter/callback and notifies the callback with
   * the services already known for the filter.
   *
   * @param filter a simple filter map, should only contain key value pairs
   * @param callback a implementation of DiscoveryCallback to push the services
   * to. Must not be null.
   */
  public final void startSearch(HashMap filter, DiscoveryCallback callback)
  {
    if (filter == null)
    {
      throw new IllegalArgumentException("filter cannot be null.");
    }

    if (callback == null)
    {
      throw new IllegalArgumentException("callback cannot be null.");
    }

    // Locks are taken as discovery store lock, then callbackRegistry; refresh takes them in the
    // same order.
    synchronized (((DiscoveryManager2) this.registrar.discoveryStore.listener).lock)
    {
      synchronized (this.callbackRegistry)
      {

        SearchFilter ssdFilter = new SearchFilter(filter);
        List cbs = (List) ((ConcurrentMap) this.callbackRegistry.b).get(ssdFilter);
        if (cbs == null)
        {
          cbs = Collections.emptyList();
        }

        // A callback is registered once per filter; repeating startSearch with the same pair only
        // notifies it again.
        if (!cbs.contains(callback))
        {
          // add to callback connection cache
          addListener(callback);
          // add to our filter/callback map
          this.callbackRegistry.i(ssdFilter, callback);
        }

        // Turn on passive all accounts if this is a filter for all accounts.
        turnOnAnyAccountSearch(ssdFilter);

        // If filter is for timed search, register it to refresher and notify callback.
        turnOnTimedSearch(ssdFilter, callback);

        // The callback gets what the local cache already knows at once; notifyCallbacks also
        // stores this list as the filter's last services.
        notifyCallbacks(ssdFilter, getServicesForFilter(ssdFilter));
      }
    }
  }

  /**
   * Returns all records directly from the local cache that matches the given
   * filter
   *
   * @param ssdFilter The filter criteria to search for.
   *
   * @return Never null. An empty or populated list of DiscoveredService
   * filtered by the given criteria.
   * @see #startSearch(HashMap,DiscoveryCallback)
   */
  public final List getServicesForFilter(SearchFilter ssdFilter)
  {
    String capability = ssdFilter.getCapability();
    // An empty capability returns early, so the registrar is not asked to verify connectivity.
    if (CoroutineUtils.isEmpty(capability))
    {
      return Collections.emptyList();
    }

    DiscoveryManager2 localDiscoveryCache = (DiscoveryManager2) this.registrar.discoveryStore.listener;
    ArrayList devicesWithServices = null;
    synchronized (localDiscoveryCache.lock)
    {
      // Only the lookup runs under the cache lock; the returned list is read after the lock is
      // released.
      devicesWithServices = ((android.support.v4.media.session.w_2) localDiscoveryCache.secondary).w(capability);
    }

    List services = new ArrayList();
    // for reporting back to registrar so it knows what the client's
    // connectivity to an candidate is.
    List filteredDevices = new ArrayList();

    for (int i = 0; i < devicesWithServices.size(); i++)
    {
      DeviceServiceSet dss = (DeviceServiceSet) devicesWithServices.get(i);
      Device device = dss.device;
      // Only the first service description of each device is reported, so each entry must list at
      // least one.
      ServiceDescription description = (ServiceDescription) dss.services.get(0);

      // With no explorer ids and matching off, remainingChannels is not computed.
      FilterMatch match = matchFilter(ssdFilter, device, Collections.emptyList(), false);
      if (FilterMatch.passes(match))
      {
        DiscoveryLog.debug("EndpointDiscoveryService", String.format("getServicesForFilter: adding: Device: %s, Description: %s, channel: %s", CoroutineUtils.deviceToString(device), description, (List) match.channels), null);
        services.add(new DiscoveredService(device, description, (List) match.channels));

        // A device is reported to the registrar once even if it appears in several entries.
        if (!filteredDevices.contains(device))
        {
          filteredDevices.add(device);
        }

      }
      else
      {
        DiscoveryLog.debug("EndpointDiscoveryService", ("getServicesForFilter: did not pass filter, uuid=" + device.uuid), null);
      }
    }

    // Errors here are only logged.
    try
    {
      this.registrar.verifyConnectivity(filteredDevices);
    }
    catch (TException e) {
      DiscoveryLog.error("EndpointDiscoveryService", "Exception in verifying connectivity with registrar", e);
    }

    return services;
  }

  /**
  *  Invokes client callback 'callback' with the given event and services
  *  for the given filter.
   */
  public final void invokeCallbackForDevice(DiscoveryCallback callback, SearchFilter filter, DiscoveryEvent event, List endpointDevices)
  {
    // The copy gets the refreshed device and goes to the executor; the original is kept in the
    // notification and used for removal.
    DiscoveryCallback callbackBuilder = callback.deepCopy();

    // ensure latest state is referenced in callback
    Device updateDevice = CoroutineUtils.findDevice(callbackBuilder.device.uuid);
    if (updateDevice == null)
    {
      DiscoveryLog.debug("WhisperLinkUtil", "Cannot refresh device " + CoroutineUtils.deviceToString(callbackBuilder.device) + " as it is not present in Registrar.", null);
    }
    else
    {
      callbackBuilder.device = updateDevice;
    }

    DeviceNotification notification = new DeviceNotification();
    notification.handler = this;
    notification.method = event;
    notification.callback = callbackBuilder;
    notification.filter = filter;
    notification.store = endpointDevices;
    notification.registry = callback;

    android.support.v4.media.session.w_2 cache = callbackConnectionCache;
    // 1 means queued, 2 means the executor refused it, 3 means the callback is not in the
    // connection cache.
    int result = 0;
    CallbackData data = cache.u(callbackBuilder);
    if (data != null)
    {
      try
      {
        data.executor.execute(new CallbackTask(cache, callbackBuilder, notification, data, 0));
        result = 1;
      }
      catch (RejectedExecutionException e)
      {
        DiscoveryLog.info("CallbackConnectionCache", "couldn't invoke callback on executor. reason: " + e.getMessage(), null);
        result = 2;
      }
    }
    else
    {
      DiscoveryLog.info("CallbackConnectionCache", "No callback data found when trying to invoke callback: " + CoroutineUtils.callbackToString(callbackBuilder), null);
      result = 3;
    }

    // A callback missing from the cache is dropped from this filter, from the cache once no filter
    // uses it, and from pending searches.
    if (result == 3)
    {
      // callback is not in cache.. delete from our map as we should not be trying to notify listeners
      // we are no longer interested in.
      removeCallback(filter, callback);
    }
    else if (result == 2)
    {
      // log and quietly drop message
      DiscoveryLog.warning("EndpointDiscoveryService", "RejectedExecutionException when invokeCachedCallbackForDevice for " + CoroutineUtils.callbackToString(callback), null);
    }
  }

  /**
   * Identifies if we should include the given candidate dservice.
   *
   */
  public final FilterMatch matchFilter(SearchFilter concreteSSDFilter, Device candidate, List explorerIds, boolean matchWithExplorersIds)
  {
    // When cloudOnly is set, accountOnly is not checked.
    if (concreteSSDFilter.cloudOnly == true)
    {
      Device myDevice = localDevice;
      // Skip non-cloud devices when the filter asks for cloud only, unless the device is in our own domain.
      if (concreteSSDFilter.cloudOnly && !candidate.routes.containsKey("cloud") && 1337 != CoroutineUtils.getDomain(candidate, myDevice))
      {
        return new FilterMatch(0);
      }
    }
    else
    {
      Device myDevice = localDevice;
      // skip candidates outside our own domain when the filter asks for it
      if (concreteSSDFilter.accountOnly && 1337 != CoroutineUtils.getDomain(candidate, myDevice))
      {
        return new FilterMatch(0);
      }
    }

    //Filter out non-selected channels
    List selectedTransports = SearchFilter.parseChannels((String) concreteSSDFilter.params.get("Channels"));
    List availableTransports;
    if (selectedTransports.isEmpty())
    {
      // No channels selected: use all channels the candidate has.
      availableTransports = new ArrayList(candidate.routes.keySet());
    }
    else
    {
      availableTransports = new ArrayList(selectedTransports);

      // Remove unavailable entries.
      for (int i = availableTransports.size() - 1; i >= 0; i--)
      {
        if (!candidate.routes.containsKey(availableTransports.get(i)))
        {
          availableTransports.remove(i);
        }
      }

      // Move the first available channel to the front.
      if (selectedTransports.size() > 1 && !availableTransports.isEmpty())
      {
        // Example: selected [a, b, c] with only b and c on the candidate gives available [b, c]
        // and channels [b, a, c]. channels can still name channels the candidate lacks.
        selectedTransports.remove(availableTransports.get(0));
        selectedTransports.add(0, availableTransports.get(0));
      }
    }

    FilterMatch m = new FilterMatch(0);
    m.passed = true;
    m.channels = selectedTransports;
    m.availableChannels = availableTransports;
    if (matchWithExplorersIds)
    {
      // Remaining channels are the available ones not already covered by an explorer id; left
      // unset when matchWithExplorersIds is false.
      m.remainingChannels = new ArrayList(availableTransports);
      for (int i = ((List) m.remainingChannels).size() - 1; i >= 0; i--)
      {
        if (explorerIds.contains(((List) m.remainingChannels).get(i)))
        {
          ((List) m.remainingChannels).remove(i);
        }
      }
    }
    return m;
  }

  /**
   * Processes the list of devices that Registrar wants to notify.
   * Constructs the list of services that matches each filter and fires callbacks.
   * @param serviceUpdate should never be null.
   */
  public final void refreshServicesForDevices(ArrayList serviceUpdate)
  {
    synchronized (this.callbackRegistry)
    {
      for (SearchFilter filter : (Set<SearchFilter>) ((ConcurrentMap) this.callbackRegistry.b).keySet())
      {
        ArrayList services = new ArrayList();
        // Starts from the list last stored for this filter. Each registered filter must have one,
        // since addAll throws on null; startSearch and refresh store one before releasing the
        // registry lock.
        services.addAll((List) ((ConcurrentMap) this.callbackRegistry.c).get(filter));
        boolean serviceUpdated = false;
        ArrayList hybridGroup = new ArrayList();
        for (SearchResultEntry candidate : (ArrayList<SearchResultEntry>) serviceUpdate)
        {
          // A removed capability drops the device's entry, and counts as an update only if an
          // entry existed.
          if ((candidate.removedServices == null ? Collections.emptyMap() : candidate.removedServices).containsKey(filter.getCapability()))
          {
            serviceUpdated |= removeServiceByUuid(candidate.deviceServices.device.uuid, services) != null ? true : false;
            continue;
          }

          Map addedServices = (candidate.addedServices == null) ? Collections.emptyMap() : candidate.addedServices;
          ServiceDescription requested = (ServiceDescription) addedServices.get(filter.getCapability());
          if (requested == null)
          {
            // Skipped when the device is incomplete, has no explorer ids and the capability did
            // not change, as nothing new applies to this filter.
            if (!candidate.complete && (candidate.explorerIds == null ? Collections.emptyList() : candidate.explorerIds).isEmpty()
              && !(candidate.changedServices == null ? Collections.emptyMap() : candidate.changedServices).containsKey(filter.getCapability()))
            {
              continue;
            }
            // look up the requested service in the device's service list
            for (ServiceDescription description : (List<ServiceDescription>) candidate.deviceServices.services)
            {
              if (description.serviceId.equals(filter.getCapability()))
              {
                requested = description;
                break;
              }
            }
            if (requested == null)
            {
              continue;
            }

            // An existing entry is removed first, so the device is re-added with fresh channels
            // rather than listed twice.
            boolean hasOtherCapability = removeServiceByUuid(candidate.deviceServices.device.uuid, services) != null ? true : false;
            serviceUpdated |= hasOtherCapability;

            FilterMatch match = matchFilter(filter, candidate.deviceServices.device, candidate.explorerIds == null ? Collections.emptyList() : candidate.explorerIds, hasOtherCapability);
            if (!FilterMatch.passes(match))
            {
              continue;
            }

            DiscoveredService service = new DiscoveredService(candidate.deviceServices.device, requested, (List) match.channels);
            // A newly seen device goes to the main list. An already listed one goes there only if
            // it has channels outside the explorer ids and its capability did not change;
            // otherwise it joins the hybrid group.
            if (!hasOtherCapability)
            {
              services.add(service);
            } else if (!((List) match.remainingChannels).isEmpty()) {
              Map lostCapabilities = (candidate.changedServices == null) ? Collections.emptyMap() : candidate.changedServices;
              if ((lostCapabilities.containsKey(filter.getCapability()))) {
                hybridGroup.add(service);
              } else {
                services.add(service);
              }
            } else {
              hybridGroup.add(service);
            }
            serviceUpdated = true;

          } else {
            // A newly added capability is matched without splitting channels by explorer id.
            FilterMatch match = matchFilter(filter, candidate.deviceServices.device, candidate.explorerIds == null ? Collections.emptyList() : candidate.explorerIds, false);
            if (FilterMatch.passes(match))
            {
              services.add(new DiscoveredService(candidate.deviceServices.device, requested, (List) match.channels));
              serviceUpdated = true;
            }
          }
        }
        if (serviceUpdated)
        {
          if (!hybridGroup.isEmpty())
          {
            // The copy keeps the first notification's list unchanged when hybrid entries are
            // appended, so callbacks see the list without them and then with them; the stored list
            // ends up including them.
            ArrayList serviceVariants = new ArrayList();
            serviceVariants.addAll(services);
            // callback with unique services
            notifyCallbacks(filter, serviceVariants);
            // notify with the hybrid services
            services.addAll(hybridGroup);
          }

          notifyCallbacks(filter, services);
        }
      }
    }
  }

  /**
   * Stores the services for the filter and notifies its callbacks
   */
  public final void notifyCallbacks(SearchFilter filter, List services)
  {
    ((ConcurrentMap) this.callbackRegistry.c).put(filter, services);
    DiscoveryEvent event = DiscoveryEvent.SERVICE_UPDATE;

    // The services list is stored above even when no callback exists. Every callback receives the
    // same list object.
    List callbacks = (List) ((ConcurrentMap) this.callbackRegistry.b).get(filter);
    if (callbacks == null)
    {
      callbacks = Collections.emptyList();
    }

    if (callbacks.isEmpty())
    {
      DiscoveryLog.warning("EndpointDiscoveryService", String.format("There is no callback for filter:%s", filter), null);
      return;
    }

    DiscoveryLog.debug("EndpointDiscoveryService", String.format("Listener count for %s is %d", filter, callbacks.size()), null);
    for (DiscoveryCallback callback : (List<DiscoveryCallback>) callbacks)
    {
      invokeCallbackForDevice(callback, filter, event, services);
    }
  }

  /*
   * Completes the search of the given explorer id, or of all explorers when
   * reqId is null, and notifies the timed searches that have no active
   * explorers left.
   */
  public final void searchComplete(String reqId)
  {
    // searches completed by this call
    ArrayList completeRefreshes = new ArrayList();

    synchronized (this.pendingSearchIds)
    {
      // A null reqId completes every pending search; an id that is not pending returns without
      // notifying anyone.
      if (reqId != null)
      {
        if (!this.pendingSearchIds.remove(reqId))
        {
          return;
        }
      }

      DiscoveryLog.debug("EndpointDiscoveryService", String.format("searchComplete with %s, refreshingExplorerIds is now: %s", reqId, this.pendingSearchIds), null);

      Iterator iter = this.pendingSearches.iterator();
      while (iter.hasNext())
      {
        PendingSearch pendingSearch = (PendingSearch) iter.next();
        if (reqId == null)
        {
          pendingSearch.activeExplorerIds.clear();
        } else {
          pendingSearch.activeExplorerIds.remove(reqId);
        }
        DiscoveryLog.debug("EndpointDiscoveryService", String.format("updated activeExplorerIds to %s for filter %s",
          pendingSearch.activeExplorerIds, pendingSearch.filter), null);
        if (pendingSearch.activeExplorerIds.isEmpty())
        {
          completeRefreshes.add(pendingSearch);
          iter.remove();
        }
      }
    }

    // notify complete
    for (PendingSearch pendingSearch : (ArrayList<PendingSearch>) completeRefreshes)
    {
      // Callbacks run outside the lock with a null services list; invokeCallbackForDevice may take
      // the pendingSearchIds monitor itself through removeCallback.
      invokeCallbackForDevice(pendingSearch.callback, pendingSearch.filter, DiscoveryEvent.REFRESH_COMPLETE, null);
    }
  }

  /**
   * Refreshes the search for the given filter and callback.
   *
   * @param filter a simple filter map, should only contain key value pairs.
   * @param callback to push the services to. not null
   * @return true if the refresh was started;
   *         false if the filter is not a timed search or the filter/callback is unknown.
   */
  public final boolean refresh(HashMap filter, DiscoveryCallback callback)
  {
    DiscoveryLog.info("EndpointDiscoveryService", String.format("refresh: %s", filter), null);
    if (filter == null)
    {
      throw new IllegalArgumentException("filter cannot be null.");
    }

    if (callback == null)
    {
      throw new IllegalArgumentException("callback cannot be null.");
    }

    SearchFilter ssdFilter = new SearchFilter(filter);
    boolean filterOK = false;
    // Same test as turnOnTimedSearch: a Proximity parameter or at least one active transport.
    if (!ssdFilter.params.containsKey("Proximity"))
    {
      final List channels = ssdFilter.getActiveTransports();
      if (channels != null && !channels.isEmpty())
      {
        filterOK = true;
      }
    } else {
      filterOK = true;
    }

    if (!filterOK)
    {
      DiscoveryLog.debug("EndpointDiscoveryService", "Skip refresh. Not a timed search", null);
      return false;
    }

    synchronized (((DiscoveryManager2) this.registrar.discoveryStore.listener).lock)
    {
      synchronized (this.callbackRegistry)
      {
        // confirm client app asked for this and knows the filter/callback exist
        List cbs = (List) ((ConcurrentMap) this.callbackRegistry.b).get(ssdFilter);
        if (cbs == null)
        {
          cbs = Collections.emptyList();
        }

        // Only a callback that startSearch registered for this exact filter can refresh it.
        if (!cbs.contains(callback))
        {
          DiscoveryLog.debug("EndpointDiscoveryService", "Skip refresh. Do not know the filter/callback", null);
          return false;
        }
        // clear existing notified services before requesting for refresh.
        ((ConcurrentMap) this.callbackRegistry.c).remove(ssdFilter);
        turnOnTimedSearch(ssdFilter, callback);
        // notify any service that we already remember from last search round. We'll update again once new discoveries are made.
        notifyCallbacks(ssdFilter, getServicesForFilter(ssdFilter));
      }
    }

    return true;
  }

  /**
   * Removes callback
   *
   * @see #addListener
   */
  public final void removeCallback(SearchFilter filter, DiscoveryCallback callback)
  {
    if (callback == null)
    {
      throw new IllegalArgumentException("callback cannot be null.");
    }

    synchronized (this.callbackRegistry)
    {
      // The callback leaves the connection cache only when no filter uses it any more.
      this.callbackRegistry.u(filter, callback);
      boolean found = false;
      Collection allCallbacks = ((ConcurrentMap) this.callbackRegistry.b).values();
      for (Object cbs : allCallbacks)
      {
        if (((List) cbs).contains(callback))
        {
          found = true;
          break;
        }
      }

      if (!found)
      {
        try
        {
          this.callbackConnectionCache.Y(callback);
        }
        catch (IllegalArgumentException e)
        {
          DiscoveryLog.warning("EndpointDiscoveryService", "Illegal remove listener argument: " + CoroutineUtils.callbackToString(callback) + " Reason:" + e.getMessage(), null);
        }
      }
    }

    synchronized (this.pendingSearchIds)
    {
      // Pending searches match by filter equality and callback.sameAs, and are removed under the
      // pendingSearchIds monitor after the registry lock is released.
      Iterator iter = this.pendingSearches.iterator();
      while (iter.hasNext())
      {
        PendingSearch pendingSearch = (PendingSearch) iter.next();
        if (pendingSearch.filter.equals(filter) && callback.sameAs(pendingSearch.callback))
        {
          iter.remove();
        }
      }
    }
  }

  /**
  * Creates the processor for this service.
  */
  @Override
  public final TProcessor createSearchCallback()
  {
    return new ServiceProcessor(this, 29);
  }

  /**
   * Passive all account search.
   */
  public final void turnOnAnyAccountSearch(SearchFilter filter)
  {
    boolean anyAccount = false;

    // skip when the filter names channels and none of them is an any-account channel.
    List channels = SearchFilter.parseChannels((String) filter.params.get("Channels"));
    DiscoveryLog.debug("FilterMatcher", String.format("isActiveSearchOnly gets channels: %s", (Object) channels), null);
    if (channels != null && !channels.isEmpty())
    {
      // removeAll returns true only if a named channel is an any-account channel, so only then
      // does the search go on. With no channels named, this check is skipped.
      if (!channels.removeAll(SearchFilter.ANY_ACCOUNT_CHANNELS))
      {
        DiscoveryLog.debug("EndpointDiscoveryService", String.format("skip passive all account search: %s", filter), null);
        return;
      }
    }
    // any account search is needed when some registered filter is not restricted to the account
    synchronized (this.callbackRegistry)
    {
      Iterator iter = ((ConcurrentMap) this.callbackRegistry.b).keySet().iterator();
      while (iter.hasNext())
      {
        SearchFilter filter2 = (SearchFilter) iter.next();
        // Registered filters include the one startSearch just added. This method only turns the
        // search on; nothing here turns it off.
        if (filter2.accountOnly != true)
        {
          anyAccount = true;
          break;
        }
      }
    }

    DiscoveryLog.debug("EndpointDiscoveryService", String.format("turnOnAnyAccountSearch, any account: %b", anyAccount), null);
    if (anyAccount)
    {
      TaskScheduler.execute("EndpointDiscoveryService_acctOn", new SearchToggleTask(0, this, anyAccount));
    }
  }

  /**
   * Set filter to registrar.
   */
  public final void turnOnTimedSearch(SearchFilter ssdFilter, DiscoveryCallback callback)
  {
    boolean isTimedSearch = false;
    // check if filter requires refresh search
    if (!ssdFilter.params.containsKey("Proximity"))
    {
      final List filterActiveTransports = ssdFilter.getActiveTransports();
      if (filterActiveTransports != null && !filterActiveTransports.isEmpty())
      {
        isTimedSearch = true;
      }
    } else {
      isTimedSearch = true;
    }

    List fAt = ssdFilter.getActiveTransports();
    DiscoveryLog.debug("EndpointDiscoveryService", String.format("turn on timed search, filter: %s, isTimedSearch %b, activeTransports %s", ssdFilter, isTimedSearch, fAt), null);
    if (isTimedSearch || (fAt != null && !fAt.isEmpty()))
    {
      List registrarChannels;
      // Each active transport is mapped to a registrar id; these are the ids searchComplete
      // removes.
      if (fAt != null && !fAt.isEmpty())
      {
        registrarChannels = new ArrayList(fAt.size());
        Iterator iter = fAt.iterator();
        while (iter.hasNext())
        {
          String channel = (String) iter.next();
          registrarChannels.add(AwaitTaskHelper.mapChannel(channel));
        }
      }
      else
      {
        registrarChannels = Collections.emptyList();
      }

      ArrayList activeUuids = new ArrayList(registrarChannels);
      synchronized (this.pendingSearchIds)
      {
        // Ids already pending are not added again, but the task still gets the full list. A
        // Proximity filter with no transports adds nothing and still runs the task.
        for (String uuid : (ArrayList<String>) activeUuids)
        {
          if (!this.pendingSearchIds.contains(uuid))
          {
            this.pendingSearchIds.add(uuid);
          }
        }

      }
      TaskScheduler.execute("EndpointDiscoveryService_tmdOn", new CallbackTask(this, callback, ssdFilter, activeUuids));
    }
  }
}
