/*
 * Kotlin no-argument function that creates a fresh ConcurrentMapHolder on every call.
 */
package app.ads;

public final class CacheSupplier implements kotlin.jvm.functions.Function0 {

    @Override
    public final Object invoke() {
        return new ConcurrentMapHolder();
    }
}
