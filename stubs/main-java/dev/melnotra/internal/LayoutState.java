// Serves CodecDialogHelper: one <State> of a StateSet (ConstraintLayout's StateSet.State): its id,
// its constraint set or layout, and the <Variant>s read after it.
package dev.melnotra.internal;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.Xml;

import androidx.constraintlayout.widget.R;

import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

public final class LayoutState {
    public int id;
    public int constraintId = -1;
    public final ArrayList<LayoutVariant> variants = new ArrayList<>();

    public LayoutState(Context context, XmlPullParser parser) {
        TypedArray a = context.obtainStyledAttributes(Xml.asAttributeSet(parser), R.styleable.State);
        id = a.getResourceId(R.styleable.State_android_id, id);
        constraintId = a.getResourceId(R.styleable.State_constraints, constraintId);
        a.recycle();
    }
}
