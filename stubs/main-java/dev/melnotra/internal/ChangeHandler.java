package dev.melnotra.internal;

/**
 * Told before and after a text edit (InputController).
 */
public interface ChangeHandler {
    void beforeChange();

    void afterChange();
}
