package type.config;

import types.Codec;

/**
 * Immutable triple of a source class, a target class and a Codec.
 */
public final class TypeCodecEntry {
   public final Class sourceClass;
   public final Class targetClass;
   public final Codec codec;

   public TypeCodecEntry(Class sourceClass, Class targetClass, Codec codec) {
      this.sourceClass = sourceClass;
      this.targetClass = targetClass;
      this.codec = codec;
   }
}
