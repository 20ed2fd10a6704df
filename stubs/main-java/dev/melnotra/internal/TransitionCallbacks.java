package dev.melnotra.internal;

import androidx.transition.Transition;

/**
 * Told of a transition's steps (TransitionAlphaListener).
 */
public interface TransitionCallbacks {
    void onTransitionStart(Transition transition);

    void onTransitionEnd(Transition transition);

    void onTransitionCancel(Transition transition);

    void onTransitionPrepare(Transition transition);

    void onTransitionPause();

    void onTransitionResume();
}
