/*
 * Animates a rounded-corner clip. On each animator frame it interpolates the corner radius between
 * a start and an end value, then applies that radius and the same stored bounds to the host's
 * clippable layout.
 */
package dev.melnotra.internal;

import com.google.android.material.animation.AnimationUtils;

import android.animation.ValueAnimator;
import android.graphics.Rect;

import com.google.android.material.internal.ClippableRoundedCornerLayout;

public final class ClipRectAnimatorListener implements ValueAnimator.AnimatorUpdateListener
{
    public final Rect clipBounds;
    public final RevealAnimationHost host;
    public final float endRadius;
    public final float startRadius;

    public ClipRectAnimatorListener(final RevealAnimationHost host, final float startRadius, final float endRadius,
                             final Rect clipBounds)
    {
        this.host = host;
        this.startRadius = startRadius;
        this.endRadius = endRadius;
        this.clipBounds = clipBounds;
    }

    @Override
    public final void onAnimationUpdate(final ValueAnimator animation)
    {
        // Uses the animated fraction, which already includes the animator's interpolator. For
        // example, start 0, end 40 and fraction 0.25 give a radius of 10.
        float radius = AnimationUtils.lerp(startRadius, endRadius, animation.getAnimatedFraction());
        ClippableRoundedCornerLayout layout = host.clipLayout;
        // The bounds stay the same on every frame, so only the corner radius changes over the
        // animation.
        layout.updateClipBoundsAndCornerRadius(clipBounds.left, clipBounds.top, clipBounds.right, clipBounds.bottom, radius);
    }
}
