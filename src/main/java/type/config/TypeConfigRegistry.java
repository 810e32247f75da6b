package type.config;

import codec.DefaultCodec;

import cache.SimpleCache;

import configuration.ClassConfig;
import configuration.ConfigItem;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Holds a cache, an atomic reference and a shared default ClassConfig.
 */
public final class TypeConfigRegistry {
   public static final ClassConfig defaultConfig;
   public final SimpleCache cache = new SimpleCache();
   public final AtomicReference reference = new AtomicReference();

   static {
      DefaultCodec codec = new DefaultCodec();
      // The default maps Object to Object through DefaultCodec, with one item and no nested
      // entries.
      defaultConfig = new ClassConfig(Object.class, Object.class, Object.class, Collections.singletonList(new ConfigItem(Object.class, Object.class, Object.class, Collections.emptyList(), codec, null)), null);
   }
}
