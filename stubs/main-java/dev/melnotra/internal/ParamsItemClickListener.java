// Serves CodecDialogHelper: AppCompat's list item click handler for AlertParams: reports the item
// to the params' listener and dismisses the dialog unless it is single-choice.
package dev.melnotra.internal;

import android.view.View;
import android.widget.AdapterView;

public final class ParamsItemClickListener implements AdapterView.OnItemClickListener {
    private final AlertParams params;
    private final DialogController controller;

    public ParamsItemClickListener(AlertParams params, DialogController controller) {
        this.params = params;
        this.controller = controller;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        params.itemClickListener.onClick(controller.dialog, position);
        if (!params.singleChoice) {
            controller.dialog.dismiss();
        }
    }
}
