package dev.melnotra.internal;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** Typed references to the views of the launcher layout activity_downloader, set once by bind. */
public final class ActivityBinding {
    public final FrameLayout root;
    /** The main action, focused when the intro ends. */
    public final Button e;
    /** The intro overlay, hidden when the intro ends. */
    public final FrameLayout w;
    public final TextureView textureIntro;
    public final LinearLayout layoutMainMenu;
    public final ProgressBar progressBar;
    public final TextView progressText;
    public final TextView statusText;
    public final TextView tvStorageInfo;

    public ActivityBinding(FrameLayout root, Button e, FrameLayout w, TextureView textureIntro, LinearLayout layoutMainMenu,
            ProgressBar progressBar, TextView progressText, TextView statusText, TextView tvStorageInfo) {
        this.root = root;
        this.e = e;
        this.w = w;
        this.textureIntro = textureIntro;
        this.layoutMainMenu = layoutMainMenu;
        this.progressBar = progressBar;
        this.progressText = progressText;
        this.statusText = statusText;
        this.tvStorageInfo = tvStorageInfo;
    }

    public static ActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.activity_downloader, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up each view in turn; the first one missing is reported by its resource name. */
    public static ActivityBinding bind(View rootView) {
        int id;
        missingId: {
            id = ViewIds.btnResumeStory;
            Button e = (Button) ViewLookup.findChildViewById(id, rootView);
            if (e == null) {
                break missingId;
            }
            id = ViewIds.layoutIntroOverlay;
            FrameLayout w = (FrameLayout) ViewLookup.findChildViewById(id, rootView);
            if (w == null) {
                break missingId;
            }
            id = ViewIds.textureIntro;
            TextureView textureIntro = (TextureView) ViewLookup.findChildViewById(id, rootView);
            if (textureIntro == null) {
                break missingId;
            }
            id = ViewIds.layoutMainMenu;
            LinearLayout layoutMainMenu = (LinearLayout) ViewLookup.findChildViewById(id, rootView);
            if (layoutMainMenu == null) {
                break missingId;
            }
            id = ViewIds.progressDownloadTotal;
            ProgressBar progressBar = (ProgressBar) ViewLookup.findChildViewById(id, rootView);
            if (progressBar == null) {
                break missingId;
            }
            id = ViewIds.txtDownloadPercent;
            TextView progressText = (TextView) ViewLookup.findChildViewById(id, rootView);
            if (progressText == null) {
                break missingId;
            }
            id = ViewIds.txtStatusPrompt;
            TextView statusText = (TextView) ViewLookup.findChildViewById(id, rootView);
            if (statusText == null) {
                break missingId;
            }
            id = ViewIds.tvStorageInfo;
            TextView tvStorageInfo = (TextView) ViewLookup.findChildViewById(id, rootView);
            if (tvStorageInfo == null) {
                break missingId;
            }
            return new ActivityBinding((FrameLayout) rootView, e, w, textureIntro, layoutMainMenu, progressBar, progressText,
                    statusText, tvStorageInfo);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
