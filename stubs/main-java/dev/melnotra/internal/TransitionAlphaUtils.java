package dev.melnotra.internal;

import android.view.View;

/**
 * A view's transition alpha (TransitionAlphaListener): the platform's, which multiplies the view's alpha.
 */
public class TransitionAlphaUtils {
    public static final TransitionAlphaUtils impl = new TransitionAlphaUtils();

    public float getAlpha(View view) {
        return view.getTransitionAlpha();
    }

    public static void setAlpha(View view, float alpha) {
        view.setTransitionAlpha(alpha);
    }
}
