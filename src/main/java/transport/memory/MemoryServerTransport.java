/*
 * Server side of the in-memory transport. listen() registers it in the shared TransportRegistry
 * under its service id, connecting clients drop their peer ends into a bounded queue, and
 * acceptImpl takes them one at a time, applies the server timeout and opens them. close()
 * unregisters the server, clears running and queues a shared poison pill, so a thread blocked in
 * accept wakes up and returns null.
 */
package transport.memory;

import org.apache.thrift.transport.TTransport;
import org.apache.thrift.transport.TTransportException;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import util.TransportRegistry;

import logging.DiscoveryLog;

import org.apache.thrift.transport.TServerTransport;

public final class MemoryServerTransport extends TServerTransport {
   // queued on close to wake up a blocked accept()
   public static final MemoryClientTransport poisonPill = new MemoryClientTransport(null, "poison", 0, false);
   public final TransportRegistry registry;
   public volatile boolean running = false;
   public final int timeoutMillis;
   public final String serviceId;
   /**
    * Holds at most 200 pending connections, and past that enqueueConnection waits for space.
    */
   public final LinkedBlockingQueue messageQueue = new LinkedBlockingQueue(200);

   public MemoryServerTransport(TransportRegistry registry, String serviceId, int timeoutMillis) {
      this.registry = registry;
      this.serviceId = serviceId;
      this.timeoutMillis = timeoutMillis;
   }

   @Override
   public final TTransport acceptImpl() throws TTransportException {
      if(!this.running) {
         throw new TTransportException(6, "Can't accept while TWpMemoryServerTransport closed! ");
      } else {
         try {
            MemoryClientTransport transport = (MemoryClientTransport)this.messageQueue.take();
            // running is checked again after take returns, because close may have run while the
            // thread was blocked. A poison pill or a stopped server drops every queued connection
            // and returns null.
            if(this.running && transport != poisonPill) {
               // The server's timeout replaces the one the client gave the peer.
               transport.timeoutMillis = this.timeoutMillis;
               transport.open();
               return transport;
            }

            this.messageQueue.clear();
         } catch (InterruptedException e) {
            DiscoveryLog.info("TWpMemoryServerTransport", "Server socket interrupted", null);
         }

         return null;
      }
   }

   @Override
   public final void close() {
      if(this.running) {
         DiscoveryLog.debug("TWpMemoryServerTransport", "Closing server transport " + this.serviceId, null);
         synchronized(this.registry) {
            String serviceId = this.serviceId;
            if(serviceId != null) {
               this.registry.servers.remove(serviceId);
            }
         }

         // running is cleared before the pill is queued, so a woken acceptor sees false even if it
         // took a real connection first.
         this.running = false;
         this.messageQueue.offer(poisonPill);
      }
   }

   @Override
   public final void interrupt() {
      this.close();
   }

   @Override
   public final void listen() {
      this.running = true;
      synchronized(this.registry) {
         String serviceId = this.serviceId;
         if(serviceId != null) {
            this.registry.servers.put(serviceId, this);
         }

      }
   }

   public final void enqueueConnection(MemoryClientTransport transport) throws TTransportException {
      if(!this.running) {
         throw new TTransportException(1, "Server socket is not running");
      } else {
         try {
            // Waits up to 1000 ms for queue space, so with 200 connections pending and none taken,
            // the connecting client gets a busy error.
            if(!this.messageQueue.offer(transport, 1000L, TimeUnit.MILLISECONDS)) {
               throw new TTransportException("Connection failed. Server transport is busy.");
            }
         } catch (InterruptedException e) {
            throw new TTransportException("Interrupted when making connection");
         } catch (NullPointerException e) {
            throw new TTransportException("Transport is null");
         }
      }
   }
}
