package dev.melnotra.internal;

/**
 * Holds the ChangeHandler an InputTextWatcher reports edits to.
 */
public class InputController {
    public final ChangeHandler changeHandler;

    public InputController(ChangeHandler changeHandler) {
        this.changeHandler = changeHandler;
    }

    public ChangeHandler getChangeHandler() {
        return changeHandler;
    }
}
