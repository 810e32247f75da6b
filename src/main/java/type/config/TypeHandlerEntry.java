package type.config;

import types.TypeConfigHandler;

/**
 * Immutable pairing of a class with a TypeConfigHandler.
 */
public final class TypeHandlerEntry {
   public final Class type;
   public final TypeConfigHandler typeConfigHandler;


   public TypeHandlerEntry(Class type, TypeConfigHandler handler) {
      this.type = type;
      this.typeConfigHandler = handler;
   }
}
