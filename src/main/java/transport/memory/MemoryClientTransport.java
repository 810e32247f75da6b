/*
 * Gives a Thrift client an in-process connection to a server registered under the same service id,
 * using a pair of Java pipes. open() on the connecting end builds a peer end, cross-wires the
 * pipes and hands the peer to the MemoryServerTransport found in the shared TransportRegistry,
 * which opens it later in acceptImpl. Reads and writes run as MemoryIoTask jobs on a two-thread
 * pool, so the transport's timeout bounds each call. open must come first, and close flushes,
 * closes the pipes and stops the pool.
 */
package transport.memory;

import org.apache.thrift.transport.TIOStreamTransport;
import org.apache.thrift.transport.TTransportException;

import util.TransportRegistry;

import logging.DiscoveryLog;

import java.io.IOException;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class MemoryClientTransport extends TIOStreamTransport {
   public final TransportRegistry registry;
   public final ExecutorService executor;
   /**
    * True for the end that starts the connection, which alone builds the input pipes and registers
    * with a server in open(), while the peer it creates gets false.
    */
   public boolean serverSide = true;
   public int timeoutMillis;
   public final String serviceId;
   /**
    * Volatile so that a change made by open or close on one thread is seen by read and write on
    * another.
    */
   public volatile boolean opened = false;

   public MemoryClientTransport(TransportRegistry registry, String serviceId, int timeoutMillis, boolean serverSide) {
      this.registry = registry;
      // Only the output pipe exists at construction, and the input pipes of both ends are attached
      // in open() by the connecting end.
      PipedOutputStream output = new PipedOutputStream();
      this.outputStream_ = output;
      this.timeoutMillis = timeoutMillis;
      this.serviceId = serviceId;
      this.serverSide = serverSide;
      // Two threads let a pending read and a pending write run at the same time.
      this.executor = Executors.newFixedThreadPool(2);
   }

   // The pipes, for MemoryIoTask: Thrift keeps them protected.
   final java.io.InputStream input() {
      return this.inputStream_;
   }

   final java.io.OutputStream output() {
      return this.outputStream_;
   }

   @Override
   public final void close() {
      // Closing a transport that was never opened, or is already closed, does nothing.
      if(this.opened) {
         try {
            // A flush failure is only logged, so the pipes and the pool are still released.
            this.flush();
         } catch (TTransportException e) {
            DiscoveryLog.debug("TWpMemoryTransport", "Error when flushing", null);
         }

         super.close();
         this.opened = false;
         this.executor.shutdown();
      }
   }

   @Override
   public final boolean isOpen() {
      return this.opened;
   }

   @Override
   public final void open() throws TTransportException {
      if(!this.opened) {
         if(this.serverSide) {
            TransportRegistry registry = this.registry;
            String serviceId = this.serviceId;
            int timeout = this.timeoutMillis;
            // peer end handed to the server; the pipes are cross-connected
            MemoryClientTransport peer = new MemoryClientTransport(registry, serviceId, timeout, false);

            try {
               // This end's output feeds the peer's input, and the peer's output feeds this end's
               // input, so bytes written on one side are read on the other.
               PipedOutputStream output = (PipedOutputStream)this.outputStream_;
               peer.inputStream_ = new PipedInputStream(output);
               PipedOutputStream peerOutput = (PipedOutputStream)peer.outputStream_;
               this.inputStream_ = new PipedInputStream(peerOutput);
            } catch (IOException e) {
               throw new TTransportException(0, "Error paring transport streams", e);
            }

            // Locked on the registry, the same lock that the server's listen() and close() take,
            // so the server map does not change between the lookup and the hand-off.
            synchronized(registry) {
               if(serviceId == null) {
                  throw new TTransportException(0, "Invalid input when adding incoming connection");
               }

               if(!serviceId.equals(peer.serviceId)) {
                  throw new TTransportException(0, "Service ID\'s don\'t match when adding incoming connection");
               }

               if(!registry.servers.containsKey(serviceId)) {
                  throw new TTransportException(1, "Server socket is not running");
               }

               MemoryServerTransport server = (MemoryServerTransport)registry.servers.get(serviceId);
               // The peer waits in the server's queue, and if enqueueConnection throws, the
               // exception leaves open() before opened is set.
               server.enqueueConnection(peer);
            }
         }

         // The peer, created with serverSide false, skips the pairing above and only sets this
         // flag when acceptImpl opens it.
         this.opened = true;
      }
   }

   @Override
   public final int read(byte[] buffer, int offset, int length) throws TTransportException {
      if(!this.opened) {
         throw new TTransportException(1, "Transport is not open");
      } else {
         int bytesRead;
         Future future = null;
         try {
            // The blocking pipe read runs off the caller's thread so timeoutMillis can bound it. A
            // timeout cancels the task.
            future = this.executor.submit(new MemoryIoTask(this, buffer, offset, length, 0));
            long timeout = (long)this.timeoutMillis;
            TimeUnit unit = TimeUnit.MILLISECONDS;
            // With the factory default of 10800000 ms, a read waits up to three hours for data,
            // and the count can be -1 once the peer's pipe is closed.
            bytesRead = ((Integer)future.get(timeout, unit)).intValue();
         } catch (InterruptedException e) {
            throw new TTransportException(0, "Interrupted when reading", e);
         } catch (ExecutionException e) {
            throw new TTransportException(0, "Execution exception when reading", e);
         } catch (TimeoutException e) {
            future.cancel(true);
            throw new TTransportException(3, "Timed out when reading", e);
         } catch (Exception e) {
            throw new TTransportException(4, "Exception when reading", e);
         }

         return bytesRead;
      }
   }

   /**
    * Uses the same bounded pattern as read, but the task's result is ignored, and the call only
    * waits for the pipe write, which blocks while the peer's pipe buffer is full.
    */
   @Override
   public final void write(byte[] buffer, int offset, int length) throws TTransportException {
      if(!this.opened) {
         throw new TTransportException(1, "Transport is not open");
      } else {
         Future future = null;
         try {
            future = this.executor.submit(new MemoryIoTask(this, buffer, offset, length, 1));
            long timeout = (long)this.timeoutMillis;
            TimeUnit unit = TimeUnit.MILLISECONDS;
            future.get(timeout, unit);
         } catch (InterruptedException e) {
            throw new TTransportException(0, "Interrupted when writing", e);
         } catch (ExecutionException e) {
            throw new TTransportException(0, "Execution exception when writing", e);
         } catch (TimeoutException e) {
            future.cancel(true);
            throw new TTransportException(3, "Timed out when writing", e);
         } catch (Exception e) {
            throw new TTransportException(4, "Exception when writing", e);
         }
      }
   }
}
