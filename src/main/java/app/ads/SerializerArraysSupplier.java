/*
 * Lazy supplier for a generated serial descriptor, where kind chooses what to compute: 0 yields
 * the child serializers, 1 yields the descriptors of the type-parameter serializers, and any other
 * value derives a result from the descriptor and its optional type-argument descriptors. The
 * descriptor's firstSerializer may be null, and cases 0 and 1 both handle that.
 */
package app.ads;

import java.util.ArrayList;

public final class SerializerArraysSupplier implements functions.VoidCallback {
    public final GeneratedSerialDescriptor descriptor;
    public final int kind;

    public SerializerArraysSupplier(GeneratedSerialDescriptor descriptor, int kind) {
        this.kind = kind;
        this.descriptor = descriptor;
    }

    @Override
    public final Object invoke() {
        kotlinx.serialization.KSerializer[] childSerializers;
        switch (this.kind) {
            case 0:
                GenericSerializer generated = this.descriptor.firstSerializer;
                if (generated != null && (childSerializers = generated.childSerializers()) != null) {
                    return childSerializers;
                }
                // With no serializer, or one that returns null, fall back to the shared empty
                // array so the caller never receives null.
                childSerializers = DescriptorSupport.EMPTY_SERIALIZERS;
                return childSerializers;
            case 1:
                GenericSerializer generatedWithTypes = this.descriptor.firstSerializer;
                ArrayList arrayList;
                if (generatedWithTypes != null && (childSerializers = generatedWithTypes.typeParametersSerializers()) != null) {
                    arrayList = new ArrayList(childSerializers.length);
                    for (kotlinx.serialization.KSerializer serializerBase : childSerializers) {
                        arrayList.add(serializerBase.getDescriptor());
                    }
                } else {
                    // Null is passed on to toDescriptorArray when there is no serializer or no
                    // type-parameter array.
                    arrayList = null;
                }
                return DescriptorSupport.toDescriptorArray(arrayList);
            default:
                return DescriptorSupport.describe(this.descriptor, (descriptors.TypeArgDescriptor[]) this.descriptor.optionalArgDescriptors.getValue());
        }
    }
}
