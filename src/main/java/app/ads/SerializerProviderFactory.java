/*
 * Callback that asks the factory's provider for the serializer of a class key and wraps the result
 * in a new SerializerHolder on each call.
 */
package app.ads;

public final class SerializerProviderFactory implements functions.VoidCallback {
    public final SerializerFactory factory;
    public final reflect.ClassKey key;

    public SerializerProviderFactory(SerializerFactory factory, reflect.ClassKey classKey) {
        this.factory = factory;
        this.key = classKey;
    }

    @Override
    public final Object invoke() {
        // The provider's result is cast, so a non-serializer value fails here with
        // ClassCastException, while null passes into the holder.
        return new SerializerHolder((kotlinx.serialization.KSerializer) this.factory.provider.invoke(this.key));
    }
}
