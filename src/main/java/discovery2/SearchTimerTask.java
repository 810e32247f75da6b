package discovery2;

import java.util.ArrayList;
import java.util.TimerTask;

import logging.DiscoveryLog;
import org.apache.thrift.TException;

/**
* Timer task that runs one of several jobs, selected by a type code.
*/
public final class SearchTimerTask
  extends TimerTask
{

  /**
   * 0 completes pending searches; kinds 1 and 2 (nv-websocket-client's) are left out (README).
   */
  public int taskType;

  /**
   * The object the task works on.
   */
  public final Object target;

  /**
  * Creates a task that completes the pending searches of the given service.
  */
  public SearchTimerTask(EndpointDiscoveryService target)
  {
    this(target, 0);
  }


  /**
   * run casts the target according to the type code, so the target must be of the class that code
   * expects.
   */
  public SearchTimerTask(Object t, int type)
  {
    super();
    this.taskType = type;
    target = t;
  }

  @Override
  public final void run()
  {
    switch (taskType)
    {
      case 0: // complete search timer.
        EndpointDiscoveryService service = (EndpointDiscoveryService) this.target;
        // Holding this monitor keeps searchComplete and addPendingSearch from changing the pending
        // lists meanwhile; searchComplete re-enters the same monitor.
        synchronized (service.pendingSearchIds)
        {
          try
          {
            DiscoveryLog.debug("EndpointDiscoveryService", String.format("Complete search for: %s", service.pendingSearchIds), null);
            if (service.pendingSearchIds.isEmpty())
            {
              service.searchComplete(null);
            }
            else
            {
              // The registrar gets a copy, so it never sees later changes to pendingSearchIds.
              service.registrar.cancelSearches(new ArrayList(service.pendingSearchIds));
            }
          }
          catch (TException e)
          {
            DiscoveryLog.error("EndpointDiscoveryService", "Exception in canceling searches", e);
            // If cancelling fails, every pending search is completed at once so its callbacks
            // still get the completion event.
            service.pendingSearchIds.clear();
            service.searchComplete(null);
          }
        }
        break;

    }
  }
}
