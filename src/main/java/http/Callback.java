/*
 * Receives the outcome of a Call: onResponse gets the okhttp3 Response, and onFailure gets the
 * IOException.
 */
package http;

import java.io.IOException;
import okhttp3.Response;

public interface Callback {
    public void onResponse(Call call, Response response) throws IOException;

    public void onFailure(Call call, IOException ioe);
}
