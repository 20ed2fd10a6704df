/*
 * Holds the story dialog's context, dialog and two views as plain mutable fields that its click
 * listeners read, and builds the styled views the dialog shows. context must be set before any
 * helper runs, because each one converts dp through the display density.
 */
package dev.melnotra.internal;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.widget.LinearLayout;
import android.widget.TextView;

/** State and view helpers of the story progress dialog, shared with its DialogClickListeners. */
public final class StoryDialogHelper {
    public Context context;
    public Dialog dialog;
    public TextView slotsView;
    public TextView backupButton;

    public final int dp(int value) {
        // Rounds to the nearest pixel: 10 dp at density 2.75 is 27.5, which becomes 28.
        return Math.round(value * context.getResources().getDisplayMetrics().density);
    }

    public final GradientDrawable roundedBackground(int fillColor, int strokeColor, int radiusDp) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(fillColor);
        // The stroke is always 1 dp wide; only the fill, stroke colour and corner radius vary
        // between calls.
        drawable.setStroke(dp(1), strokeColor);
        drawable.setCornerRadius(dp(radiusDp));
        return drawable;
    }

    /** A card with a completion percent over its label. */
    public final LinearLayout statCard(int percent, String label) {
        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setBackground(roundedBackground(-15263198, 587202559, 10));
        card.setPadding(dp(9), dp(6), dp(9), dp(6));
        TextView value = new TextView(context);
        // The percent is shown exactly as given, with no clamping: 45 reads 45%.
        value.setText(percent + "%");
        value.setTextColor(-1);
        value.setTextSize(14.0f);
        value.setTypeface(Typeface.DEFAULT_BOLD);
        card.addView(value);
        TextView name = new TextView(context);
        name.setText(label);
        name.setTextColor(-6643538);
        name.setTextSize(10.5f);
        card.addView(name);
        return card;
    }
}
