/*
 * Creates in-memory client and server transports that all share one static TransportRegistry, so a
 * client made here can find, by service id, any server transport made here that is listening. The
 * factory reports priority 1 and is always supported, and start and stop do nothing.
 */
package transport.memory;

import org.apache.thrift.transport.TTransport;

import factory.Prioritized;
import factory.TransportFactory;
import factory.TransportOption;
import factory.TransportOptions;

import util.TransportRegistry;

import org.apache.thrift.transport.TServerTransport;

public final class MemoryTransportFactory implements TransportFactory {
   public static final TransportRegistry registry = new TransportRegistry(3);

   @Override
   public final TransportOptions getOptions() {
      TransportOptions options = new TransportOptions();
      options.values.put(TransportOption.PRIORITY, 1);
      return options;
   }

   @Override
   public final boolean isSupported() {
      return true;
   }

   @Override
   public final String getTypeName() {
      return "memory";
   }

   @Override
   public final TServerTransport newServerTransport(int timeout, String serviceId) {
      return this.createServerTransport(timeout, serviceId);
   }

   /**
    * Subtracts the other factory's reported priority from this one's, so against a factory
    * reporting 3 the result is 1 - 3 = -2, and an ascending sort puts this factory first.
    */
   @Override
   public final int compareTo(Object other) {
      Prioritized prioritized = (Prioritized)other;
      TransportOptions ownOptions = this.getOptions();
      TransportOptions otherOptions = prioritized.getOptions();
      return ownOptions.getPriority() - otherOptions.getPriority();
   }

   @Override
   public final TTransport createClientTransport(int timeout, String serviceId) {
      // non-positive timeouts fall back to three hours
      if (timeout <= 0) {
         timeout = 10800000;
      }

      TransportRegistry transportRegistry = registry;
      // true marks the connecting end, which pairs the pipes and finds the server when it is
      // opened.
      return new MemoryClientTransport(transportRegistry, serviceId, timeout, true);
   }

   @Override
   public final TServerTransport createServerTransport(int timeout, String serviceId) {
      // Same fallback as for clients, and acceptImpl copies this value onto every connection it
      // accepts.
      if (timeout <= 0) {
         timeout = 10800000;
      }

      return new MemoryServerTransport(registry, serviceId, timeout);
   }

   @Override
   public final TTransport createTransport(int timeout, String serviceId) {
      return this.createClientTransport(timeout, serviceId);
   }

   @Override
   public final void start() {
   }

   @Override
   public final void stop() {
   }
}
