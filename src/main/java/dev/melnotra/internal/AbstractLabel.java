/*
 * Base for Parcelable values that carry one immutable label string; toString returns that label
 * unchanged and describeContents reports 0.
 */
package dev.melnotra.internal;

import android.os.Parcelable;

public abstract class AbstractLabel implements Parcelable {
    public final String label;

    @Override
    public String toString() {
        return this.label;
    }

    @Override
    public int describeContents() { return 0; }
    
    public AbstractLabel(String label) {
        this.label = label;   
    }
}
