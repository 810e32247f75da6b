/*
 * Immutable wrapper that keeps one serializer instance as a final field.
 */
package app.ads;

public final class SerializerHolder {
    public final kotlinx.serialization.KSerializer serializer;

    public SerializerHolder(kotlinx.serialization.KSerializer serializerBase) {
        this.serializer = serializerBase;
    }
}
