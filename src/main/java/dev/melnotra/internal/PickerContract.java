package dev.melnotra.internal;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;

/**
 * The settings screen's two document pickers: 0 opens a file of the given MIME type (driver
 * package), 1 creates a text document under the given name (log export).
 */
public final class PickerContract extends ActivityResultContract<String, Uri> {
    private final ActivityResultContract<String, Uri> contract;

    public PickerContract(int kind) {
        this.contract = kind == 0 ? new ActivityResultContracts.GetContent() : new ActivityResultContracts.CreateDocument("text/plain");
    }

    @Override
    public Intent createIntent(Context context, String input) {
        return contract.createIntent(context, input);
    }

    @Override
    public Uri parseResult(int resultCode, Intent intent) {
        return contract.parseResult(resultCode, intent);
    }
}
