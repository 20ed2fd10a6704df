/*
 * Sends every request from the game WebView to MainActivity's asset proxy and passes each load
 * error to the activity as one message string.
 */
package dev.melnotra.internal;

import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenletra.launcher.MainActivity;

/** Serves the game WebView's requests through the local asset server; load errors go to the status text. */
public final class GameWebViewClient extends WebViewClient {
    public final MainActivity activity;

    public GameWebViewClient(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // If the proxy returns null, the WebView loads the request itself, as WebViewClient does
        // for a null response.
        return activity.handleAppAssetProxy(request);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // The message has the form "Load error: <description> (<url>)", built from the error's
        // description and the failing request's URL.
        activity.handleEngineError("Load error: " + error.getDescription() + " (" + request.getUrl() + ")");
    }
}
