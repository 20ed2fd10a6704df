// Serves CodecDialogHelper: one <Variant> of a StateSet state (ConstraintLayout's StateSet.Variant):
// a constraint set or layout used when the size lies in its region.
package dev.melnotra.internal;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.Xml;

import androidx.constraintlayout.widget.R;

import org.xmlpull.v1.XmlPullParser;

public final class LayoutVariant {
    public int constraintId = -1;
    public final float minWidth;
    public final float maxWidth;
    public final float minHeight;
    public final float maxHeight;

    public LayoutVariant(Context context, XmlPullParser parser) {
        TypedArray a = context.obtainStyledAttributes(Xml.asAttributeSet(parser), R.styleable.Variant);
        constraintId = a.getResourceId(R.styleable.Variant_constraints, constraintId);
        minWidth = a.getDimension(R.styleable.Variant_region_widthMoreThan, Float.NaN);
        maxWidth = a.getDimension(R.styleable.Variant_region_widthLessThan, Float.NaN);
        minHeight = a.getDimension(R.styleable.Variant_region_heightMoreThan, Float.NaN);
        maxHeight = a.getDimension(R.styleable.Variant_region_heightLessThan, Float.NaN);
        a.recycle();
    }

    /** An unset bound (NaN) never fails. */
    public boolean matches(float width, float height) {
        return !(width < minWidth || width > maxWidth || height < minHeight || height > maxHeight);
    }
}
