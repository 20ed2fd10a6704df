/*
 * Inflates the WebView game screen without a parent and keeps the root plus four child views in
 * final fields. No lookup is checked, so an absent id leaves its field null.
 */
package dev.melnotra.internal;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

/** The views of the WebView game screen. */
public final class MainActivityBinding {
    public final View root;
    public final View loadingSpinner;
    public final TextView statusText;
    public final View loadingContainer;
    public final WebView gameWebView;

    private MainActivityBinding(View root) {
        this.root = root;
        loadingSpinner = root.findViewById(ViewIds.ivMainSpinner);
        // A TextView at tvEngineStatus; a view of another class there throws ClassCastException
        // during construction.
        statusText = root.findViewById(ViewIds.tvEngineStatus);
        loadingContainer = root.findViewById(ViewIds.loadingOverlay);
        gameWebView = root.findViewById(ViewIds.gameWebView);
    }

    public static MainActivityBinding inflate(LayoutInflater inflater) {
        return new MainActivityBinding(inflater.inflate(LayoutIds.activity_main, null, false));
    }
}
