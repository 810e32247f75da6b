package app.ads;

/**
 * A serializer that also exposes the serializers for its children and its type parameters.
 */
public interface GenericSerializer extends serialization.SerializerBase {
    serialization.SerializerBase[] childSerializers();

    serialization.SerializerBase[] typeParametersSerializers();
}
