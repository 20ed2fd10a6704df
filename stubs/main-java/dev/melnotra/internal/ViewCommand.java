// Serves CodecDialogHelper: an action run on a view (the bottom sheet's accessibility state actions).
package dev.melnotra.internal;

import android.view.View;

public interface ViewCommand {
    boolean onViewClicked(View view);

    boolean canDismiss();
}
