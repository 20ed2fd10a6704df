/*
 * Saved view state that carries one extra Parcelable alongside what AbsSavedState stores.
 * writeToParcel writes the superclass state first and the Parcelable second, and the Parcel
 * constructor reads them back in that same order, so the two must change together. CREATOR
 * rebuilds instances from a Parcel.
 */
package dev.melnotra.internal;

import androidx.customview.view.AbsSavedState;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableSavedState extends AbsSavedState {
    public static final Parcelable.Creator<ParcelableSavedState> CREATOR = new SavedStateCreator(11);
    public Parcelable savedParcelable;

    public ParcelableSavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        // With no loader supplied, the loader of RecyclerView.LayoutManager is used to read
        // the stored Parcelable.
        classLoader = classLoader == null ? androidx.recyclerview.widget.RecyclerView.LayoutManager.class.getClassLoader() : classLoader;
        this.savedParcelable = parcel.readParcelable(classLoader);
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeParcelable(this.savedParcelable, 0);
    }

    /**
     * Building from a superstate leaves savedParcelable null until a caller assigns it.
     */
    public ParcelableSavedState(Parcelable parcelable) {
        super(parcelable);
    }
}
