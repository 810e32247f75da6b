/*
 * Kotlin serializer that can also report the serializers of its children and of its type
 * parameters.
 */
package app.ads;

public interface GenericSerializer extends kotlinx.serialization.KSerializer {
    kotlinx.serialization.KSerializer[] childSerializers();

    kotlinx.serialization.KSerializer[] typeParametersSerializers();
}
