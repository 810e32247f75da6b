/*
 * Reports a discoverer's start or stop to one listener. accept passes the discoverer's name to
 * discoverableStarted when the event type is 0, and to discoverableStopped for any other value.
 * onFailure logs the error code under the registrar tag.
 */
package discovery2;

import api.DiscoveryListenerHandler;
import logging.DiscoveryLog;
import platform.ResultCallback;
import org.apache.thrift.TException;

/**
* Notifies discoverable listeners about a discoverer.
*/
public final class DiscoverableCallback
implements ResultCallback
{
  /**
   * Only 0 counts as started, so codes such as 1 or -1 both report a stop.
   */
  public final int eventType;
  public final Discoverer discoverer;

  public DiscoverableCallback(Discoverer discoverer, int eventType)
  {
    this.eventType = eventType;
    this.discoverer = discoverer;
  }

  /**
   * Casts the listener to DiscoveryListenerHandler, so a listener of any other type throws
   * ClassCastException. The name is read from the discoverer when this runs.
   */
  @Override
  public final void accept(Object listener)
    throws TException
  {
    Discoverer discoverer2 = this.discoverer;
    int eventType2 = this.eventType;
    switch (eventType2)
    {
      case 0:
        switch (eventType2)
        {
        case 0:
          ((DiscoveryListenerHandler) listener).discoverableStarted(discoverer2.getName());
          break;
        default:
          ((DiscoveryListenerHandler) listener).discoverableStopped(discoverer2.getName());
        }
        break;
      default:
        switch (eventType2)
        {
        case 0:
          ((DiscoveryListenerHandler) listener).discoverableStarted(discoverer2.getName());
          break;
        default:
          ((DiscoveryListenerHandler) listener).discoverableStopped(discoverer2.getName());
        }
        break;
    }
  }

  /**
   * Logs a failure to reach the callback.
   */
  @Override
  public final void onFailure(final int errorCode)
    {
      // Both branches log the same text, so the event type does not change the output.
      switch (eventType)
      {
      case 0:
        DiscoveryLog.error("RegistrarService", "Failed to connect to discoverable complete callback: " + errorCode, null);
        break;
      default:
        DiscoveryLog.error("RegistrarService", "Failed to connect to discoverable complete callback: " + errorCode, null);
        break;
      }
    }
}
