/*
 * Callback taking the WebView whose page has finished loading.
 */
package app.web;

import android.webkit.WebView;

public interface PageLoadListener {
    public void onPageFinished(WebView view);
}
