package discovery2;

import java.net.Socket;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import connection.AsciiIo;
import connection.ConnectionHandle;
import connection.ConnectionStatus;
import connection.IntValue;
import connection.KeepAliveHandle;
import connection.ProtocolMessage;
import connection.SocketHolder;
import platform.DiscoveryLog;
import rpc.UnknownMethodException;

/**
* Timer task that runs one of several jobs, selected by a type code.
*/
public final class SearchTimerTask
  extends TimerTask
{

  /**
   * 0 completes pending searches, 1 sends a keep-alive, and any other value closes a socket.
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
  * Creates a task that sends a keep-alive on the given connection.
  */
  public SearchTimerTask(ConnectionHandle target)
  {
    this(target, 1);
  }

  /**
  * Creates a task that closes the holder's socket.
  */
  public SearchTimerTask(SocketHolder target)
  {
    this(target, 2);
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
          catch (UnknownMethodException e)
          {
            DiscoveryLog.error("EndpointDiscoveryService", "Exception in canceling searches", e);
            // If cancelling fails, every pending search is completed at once so its callbacks
            // still get the completion event.
            service.pendingSearchIds.clear();
            service.searchComplete(null);
          }
        }
        break;

      case 1: // keep-alive ping.
        ConnectionHandle handle = (ConnectionHandle) this.target;
        synchronized (handle)
        {
          // Clearing pingScheduled without rescheduling ends the keep-alive chain while the
          // interval is 0 or the connection is not open.
          if (handle.pingIntervalMs == 0L
            || !handle.connection.isState(ConnectionStatus.OPEN))
          {
            handle.pingScheduled = false;
            return;
          }
          IntValue keepaliveId = handle.pingCounter;
          byte[] contentId = null;
          if (keepaliveId != null)
          {
            try
            {
              // The counter is written back before sending, and Math.max restarts it at 1 on
              // overflow: Long.MAX_VALUE + 1 gives 1. A failure leaves contentId null and the
              // frame is still sent.
              contentId = AsciiIo.toBytes(String.valueOf(keepaliveId.value = Math.max(keepaliveId.value + 1L, 1L)));
            }
            catch (Throwable e)
            {
            }
          }
          ProtocolMessage msg = null;
          switch (((KeepAliveHandle) handle).frameType)
          {
            case 0:
              msg = new ProtocolMessage();
              msg.fin = true;
              msg.opcode = 9;
              msg.setPayload(contentId);
              break;
            default:
              msg = new ProtocolMessage();
              msg.fin = true;
              msg.opcode = 10;
              msg.setPayload(contentId);
          }
          handle.connection.sendFrame(msg);
          // schedule the next keep-alive.
          Timer t = handle.timer;
          SearchTimerTask task = new SearchTimerTask(handle);
          boolean scheduled = false;
          try
          {
            // Timer.schedule throws IllegalStateException once the timer is cancelled, and
            // pingScheduled then stays false.
            t.schedule(task, handle.pingIntervalMs);
            scheduled = true;
          }
          catch (RuntimeException IllegalStateException)
          {
          }
          handle.pingScheduled = scheduled;
        }
        break;
      default: // close the socket.
        try
        {
          // A null socket is skipped, and errors while closing are ignored.
          Socket s = ((SocketHolder) this.target).owner.channel.socket;
          if (s != null)
          {
            s.close();
          }
        }
        catch (Throwable e)
        {
        }
        break;
    }
  }
}
