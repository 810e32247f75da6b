package http;

import java.io.IOException;

public interface Callback {
    /**
     * onResponse may throw IOException itself. onFailure is passed an IOException instead of a
     * response.
     */
    public void onResponse(Call call, Response response) throws IOException;

    public void onFailure(Call call, IOException ioe);
}
