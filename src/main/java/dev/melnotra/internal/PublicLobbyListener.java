/*
 * Handles the lobby dialog's public-lobby button by setting an empty lobby code, the same value
 * NameSaveListener sends when the code field is left empty.
 */
package dev.melnotra.internal;

import android.content.DialogInterface;

import com.zenletra.launcher.R2DownloaderActivity;

/** "Use Public" in the lobby dialog: clears the private lobby code. */
public final class PublicLobbyListener implements DialogInterface.OnClickListener {
    public final R2DownloaderActivity activity;
    public final int kind;

    public PublicLobbyListener(R2DownloaderActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.setLobbyCode("");
    }
}
