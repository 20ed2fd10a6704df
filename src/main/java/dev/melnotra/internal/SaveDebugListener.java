/*
 * Writes the editor's text as UTF-8 to the file the dialog was opened for and reports the result
 * in a Toast.
 */
package dev.melnotra.internal;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.zenletra.launcher.SettingsActivity;

import java.io.File;

import kotlin.text.Charsets;

/** Save button of the debug switches editor: writes the text to the switches file, used at the next game start. */
public final class SaveDebugListener implements DialogInterface.OnClickListener {
    public final EditText editText;
    public final File file;
    public final SettingsActivity activity;

    public SaveDebugListener(EditText editText, File file, SettingsActivity activity) {
        this.editText = editText;
        this.file = file;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any exception from the write shows its message in a long Toast instead of propagating
        // out of the click handler.
        try {
            FileUtils.writeText(file, editText.getText().toString(), Charsets.UTF_8);
            Toast.makeText(activity, "Debug switches saved", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Toast.makeText(activity, "Could not save: " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
