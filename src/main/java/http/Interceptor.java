package http;

public interface Interceptor {
    /**
     * Receives a request and returns the response to use for it.
     */
    public abstract Response intercept(Request request);
}
