package discovery2;

import java.util.HashMap;

import api.DiscoveryFilterSet;
import platform.SearchResult;
import proto.ProtoArrays;

/**
 * Implements a discoverer to access discovery across a supported transport.
 */
public final class DiscoveryTransport
  extends BaseDiscoverer
{
  /**
   * Maps transport ids to their discovery aliases.
   */
  public static final HashMap TRANSPORT_ALIASES = new HashMap();

  static
  {
    TRANSPORT_ALIASES.put("inet", "icinet");
    TRANSPORT_ALIASES.put("cloud", "ictcomm");
  }

  public final String id;
  public final String name;
  public DeviceContext context;
  public DiscoveryFilterSet registrar;

  /**
   * context and registrar stay null until attach runs, and stop passes them on as they are.
   */
  public DiscoveryTransport(String id, String name)
  {
    this.id = id;
    this.name = name;
  }

  /*
   * Stops discovery when the result is no longer active.
   */
  @Override
  final public void onStateChanged(SearchResult result)
  {
    // Only an inactive result stops discovery; active results are ignored.
    if (!(result.active))
    {
      stop();
    }
  }

  @Override
  final public String getName()
  {
    return this.name;
  }

  @Override
  public final void attach(DeviceContext context, AdManager registrar)
  {
    this.context = context;
    this.registrar = registrar;
  }

  @Override
  public final String getId()
  {
    return this.id;
  }

  @Override
  public final void stop()
  {
    ProtoArrays.stopDiscoverer(this, this.context, this.registrar);
  }

}
