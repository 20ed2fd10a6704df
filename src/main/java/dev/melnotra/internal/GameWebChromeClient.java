package dev.melnotra.internal;

import android.webkit.WebChromeClient;

/** The game WebView's chrome client: the WebView's defaults. */
public final class GameWebChromeClient extends WebChromeClient {
}
