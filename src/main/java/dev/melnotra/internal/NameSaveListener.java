package dev.melnotra.internal;

import android.content.DialogInterface;
import android.widget.EditText;

import com.zenletra.launcher.R2DownloaderActivity;

/** Save button of the lobby code (mode 0) and player name (mode 1) dialogs. */
public final class NameSaveListener implements DialogInterface.OnClickListener {
    public final EditText editText;
    public final R2DownloaderActivity activity;
    public final int mode;

    public NameSaveListener(EditText editText, R2DownloaderActivity activity, int mode) {
        this.editText = editText;
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String text = editText.getText().toString().trim();
        if (mode == 0) {
            // An empty code means the public lobby.
            activity.setLobbyCode(text);
        } else if (text.length() > 0) {
            // An empty name keeps the last one.
            activity.setPlayerName(text);
        }
    }
}
