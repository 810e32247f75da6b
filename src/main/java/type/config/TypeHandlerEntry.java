/*
 * Pairs a class with the Glide Encoder kept for it, as an immutable entry.
 */
package type.config;

import com.bumptech.glide.load.Encoder;

public final class TypeHandlerEntry {
   public final Class type;
   public final Encoder typeConfigHandler;


   public TypeHandlerEntry(Class type, Encoder handler) {
      this.type = type;
      this.typeConfigHandler = handler;
   }
}
