/*
 * Turns an okhttp3 Request into the Response returned for it.
 */
package http;

import okhttp3.Request;
import okhttp3.Response;

public interface Interceptor {
    public abstract Response intercept(Request request);
}
