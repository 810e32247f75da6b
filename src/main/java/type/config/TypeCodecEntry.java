/*
 * Holds one Glide ResourceTranscoder together with the source and target classes it converts
 * between, as an immutable entry.
 */
package type.config;

import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

public final class TypeCodecEntry {
   public final Class sourceClass;
   public final Class targetClass;
   public final ResourceTranscoder codec;

   public TypeCodecEntry(Class sourceClass, Class targetClass, ResourceTranscoder codec) {
      this.sourceClass = sourceClass;
      this.targetClass = targetClass;
      this.codec = codec;
   }
}
