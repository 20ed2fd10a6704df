package dev.melnotra.internal;

import com.zenletra.launcher.R;

/**
 * View tag ids of transitions (TransitionAlphaListener).
 */
public final class TransitionIds {
    public static final int transition_pause_alpha = R.id.transition_pause_alpha;
}
