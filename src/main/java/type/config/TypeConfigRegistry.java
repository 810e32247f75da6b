/*
 * Holds a cache map, an atomic reference and a shared default Glide LoadPath. That path runs
 * Object to Object to Object with one DecodePath that has no decoders and uses a UnitTranscoder,
 * which passes resources through unchanged.
 */
package type.config;

import com.bumptech.glide.load.resource.transcode.UnitTranscoder;

import androidx.collection.ArrayMap;

import com.bumptech.glide.load.engine.DecodePath;
import com.bumptech.glide.load.engine.LoadPath;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

public final class TypeConfigRegistry {
   public static final LoadPath defaultConfig;
   public final ArrayMap cache = new ArrayMap();
   public final AtomicReference reference = new AtomicReference();

   static {
      UnitTranscoder codec = new UnitTranscoder();
      defaultConfig = new LoadPath(Object.class, Object.class, Object.class, Collections.singletonList(new DecodePath(Object.class, Object.class, Object.class, Collections.emptyList(), codec, null)), null);
   }
}
