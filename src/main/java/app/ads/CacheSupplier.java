package app.ads;

public final class CacheSupplier implements functions.VoidCallback {

    @Override
    public final Object invoke() {
        return new ConcurrentMapHolder();
    }
}
