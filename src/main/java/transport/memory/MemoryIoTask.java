/*
 * Runs one blocking pipe read or write for MemoryClientTransport on that transport's executor, so
 * the transport can wait on the result with a timeout and cancel it.
 */
package transport.memory;

import java.io.IOException;
import java.util.concurrent.Callable;

public final class MemoryIoTask implements Callable {
   // 0 reads, anything else writes
   public final int operation;
   public final MemoryClientTransport transport;
   public final byte[] buffer;
   public final int offset;
   public final int length;

   public MemoryIoTask(MemoryClientTransport transport, byte[] buffer, int offset, int length, int operation) {
      this.operation = operation;
      this.transport = transport;
      this.buffer = buffer;
      this.offset = offset;
      this.length = length;
   }

   /**
    * A read returns the count from the input pipe, which is -1 at end of stream, and a write
    * returns 0, which the caller ignores.
    */
   public final Integer perform() throws IOException {
      int operation = this.operation;
      MemoryClientTransport transport = this.transport;
      byte[] buffer = this.buffer;
      int offset = this.offset;
      int length = this.length;

      switch (operation) {
         case 0: {
            int bytesRead = transport.input().read(buffer, offset, length);
            return bytesRead;
         }
         default: {
            transport.output().write(buffer, offset, length);
            return 0;
         }
      }
   }

   @Override
   public final Object call() throws IOException {
      switch (this.operation) {
         case 0: {
            Integer result = this.perform();
            return result;
         }
         default: {
            Integer result = this.perform();
            return result;
         }
      }
   }
}
