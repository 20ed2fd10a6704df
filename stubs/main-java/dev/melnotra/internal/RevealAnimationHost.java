package dev.melnotra.internal;

import com.google.android.material.internal.ClippableRoundedCornerLayout;

/**
 * Holds the layout a reveal animation clips (ClipRectAnimatorListener).
 */
public class RevealAnimationHost {
    public ClippableRoundedCornerLayout clipLayout;
}
