package app.ads;

/**
 * Wraps one serializer, fixed at construction.
 */
public final class SerializerHolder {
    public final serialization.SerializerBase serializer;

    public SerializerHolder(serialization.SerializerBase serializerBase) {
        this.serializer = serializerBase;
    }
}
