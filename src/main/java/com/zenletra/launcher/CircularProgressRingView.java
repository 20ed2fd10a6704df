/*
 * Draws a circular progress indicator: a filled track disc and a thin full ring. Once progress
 * passes a small threshold it adds a glowing arc swept clockwise from twelve o'clock, and a
 * percentage label is centred inside. setProgress and setStrokeDp store clamped values and call
 * invalidate, and onDraw reads those fields on every frame, reusing one RectF and the paints built
 * in the constructor. All sizes scale with the display density captured at construction.
 */
package com.zenletra.launcher;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import dev.melnotra.internal.ProgressFormatter;
import kotlin.jvm.internal.Intrinsics;

import kotlin.ranges.RangesKt;

public final class CircularProgressRingView extends View {
    public final Paint glowPaint;
    public boolean animate;
    public final float density;
    public final Paint progressPaint;
    /**
     * Percentage from 0 to 100, kept in range by setProgress; onDraw converts it to degrees of
     * sweep.
     */
    public float progress;
    /**
     * Reused by every onDraw call so drawing allocates no rectangle.
     */
    public final RectF rect;
    public final Paint ringPaint;
    public final Paint textPaint;
    /**
     * Stroke width in dp; it becomes pixels through density at draw time, and setStrokeDp keeps it
     * at 2 or more.
     */
    public float strokeDp = 5.0f;
    public final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircularProgressRingView(Context context) {
        // 6 & 2 is non-zero, so the four-argument constructor passes a null attribute set and
        // defStyleAttr 0.
        this(context, null, 6, 0);
    }

    @Override // android.view.View
    public final void onDraw(Canvas canvas) {
        float size;
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        super.onDraw(canvas);
        // The shortest side sets the ring size so the circle fits a view that is not square.
        float diameter = Math.min(getWidth(), getHeight());
        if (diameter <= 0.0f) {
            return;
        }
        float strokeDp = this.strokeDp;
        float density = this.density;
        float strokeWidth = strokeDp * density;
        float glowWidth = 3.0f * density;
        float centerX = getWidth() / 2.0f;
        float centerY = getHeight() / 2.0f;
        // Example: a 200 x 300 view at density 2 with the default 5 dp gives diameter 200, stroke
        // 10 px, glow 6 px, outer radius 100 - 5 = 95 and radius 89.
        float outerRadius = (diameter / 2.0f) - (strokeWidth / 2.0f);
        float radius = outerRadius - glowWidth;
        // Small views or thick strokes can push the radius to zero or below, and then nothing at
        // all is drawn.
        if (radius <= 0.0f) {
            return;
        }
        canvas.drawCircle(centerX, centerY, radius, this.trackPaint);
        RectF rectF = this.rect;
        rectF.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        this.ringPaint.setStrokeWidth(strokeWidth);
        canvas.drawOval(rectF, this.ringPaint);
        float progress = this.progress;
        // Values at or below 0.01 draw no arc, though the label below still renders.
        if (progress > 0.01f) {
            // Near-full values count as complete, so the arc and the glow switch to their finished
            // colours.
            boolean complete = progress >= 99.95f;
            int arcColor = complete ? -11751600 : -940022;
            int glowColor = complete ? 1145876304 : 1156687882;
            // Example: progress 25 gives a 90 degree sweep, and the start angle -90 puts the arc's
            // start at twelve o'clock.
            float sweep = (progress / 100.0f) * 360.0f;
            this.glowPaint.setColor(glowColor);
            // The glow is drawn first with a stroke wider by the glow width, so it shows as a halo
            // under the progress arc drawn next on the same oval.
            this.glowPaint.setStrokeWidth(strokeWidth + glowWidth);
            canvas.drawArc(rectF, -90.0f, sweep, false, this.glowPaint);
            this.progressPaint.setColor(arcColor);
            this.progressPaint.setStrokeWidth(strokeWidth);
            canvas.drawArc(rectF, -90.0f, sweep, false, this.progressPaint);
        }
        String label = ProgressFormatter.formatPercent(this.progress);
        // The text is white while animating or while any progress is shown, and takes the dimmer
        // colour only at zero without animation.
        this.textPaint.setColor(this.animate || this.progress > 0.0f ? Color.WHITE : -5722436);
        // Longer labels get a smaller text size, 0.23 of the diameter instead of 0.26: at diameter
        // 200 that is 46 px rather than 52 px.
        if (label.length() >= 5) {
            size = 0.23f;
        } else {
            size = 0.26f;
        }
        this.textPaint.setTextSize(diameter * size);
        Paint.FontMetrics fontMetrics = this.textPaint.getFontMetrics();
        // Ascent is negative, so subtracting half of ascent plus descent moves the baseline down
        // and centres the glyphs vertically on centerY.
        canvas.drawText(label, centerX, centerY - ((fontMetrics.ascent + fontMetrics.descent) / 2.0f), this.textPaint);
    }

    public final void setProgress(float progress, boolean animate) {
        float clamped;
        // NaN fails every comparison and would pass through the clamp, so it is set to 0
        // explicitly. Other values are clamped: 130 becomes 100 and -5 becomes 0.
        if (Float.isNaN(progress)) {
            clamped = 0.0f;
        } else {
            clamped = RangesKt.coerceIn(progress, 0.0f, 100.0f);
        }
        this.progress = clamped;
        this.animate = animate;
        invalidate();
    }

    public final void setStrokeDp(float strokeDp) {
        // Example: 1.5 is raised to 2.
        if (strokeDp < 2.0f) {
            strokeDp = 2.0f;
        }
        this.strokeDp = strokeDp;
        invalidate();
    }

    public CircularProgressRingView(Context context, AttributeSet attributeSet) {
        // 4 & 2 is zero, so the attribute set from inflation is kept.
        this(context, attributeSet, 4, 0);
    }

    // Bit 2 of defaultsMask drops the attribute set
    public CircularProgressRingView(Context context, AttributeSet attributeSet, int defaultsMask, int marker) {
        this(context, (defaultsMask & 2) != 0 ? null : attributeSet, 0);
    }

    /**
     * Builds every paint once. trackPaint already exists here because field initialisers run
     * before this body.
     */
    public CircularProgressRingView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.density = getResources().getDisplayMetrics().density;
        this.rect = new RectF();
        this.trackPaint.setStyle(Paint.Style.FILL);
        this.trackPaint.setColor(-871559403);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(922746879);
        this.ringPaint = paint;
        // The initial glow and arc colours match the unfinished-state colours that onDraw picks,
        // and onDraw resets them on each frame anyway.
        Paint paint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint2.setStyle(Paint.Style.STROKE);
        paint2.setStrokeCap(Paint.Cap.ROUND);
        paint2.setColor(1156687882);
        this.glowPaint = paint2;
        Paint paint3 = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint3.setStyle(Paint.Style.STROKE);
        paint3.setStrokeCap(Paint.Cap.ROUND);
        paint3.setColor(-940022);
        this.progressPaint = paint3;
        Paint paint4 = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Centre alignment lets onDraw pass centerX as the x position of the label.
        paint4.setTextAlign(Paint.Align.CENTER);
        paint4.setTypeface(Typeface.create("sans-serif-condensed", Typeface.BOLD));
        paint4.setColor(Color.WHITE);
        this.textPaint = paint4;
    }
}
