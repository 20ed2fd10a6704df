// Serves CodecDialogHelper: ConstraintLayout's StateSet attribute array and its defaultState index.
package dev.melnotra.internal;

import androidx.constraintlayout.widget.R;

public final class Styleables {
    public static final int[] StateSet = R.styleable.StateSet;
    public static final int StateSet_defaultState = R.styleable.StateSet_defaultState;

    private Styleables() {
    }
}
