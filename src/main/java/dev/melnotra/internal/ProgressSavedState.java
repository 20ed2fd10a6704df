package dev.melnotra.internal;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.AbsSavedState;

/**
 * Saved view state holding a progress fraction and an index.
 */
public final class ProgressSavedState extends AbsSavedState {
    public static final Parcelable.Creator<ProgressSavedState> CREATOR = new SavedStateCreator(12);

    public float fraction;
    public int selectedIndex;

    /**
     * Constructor for new instances.
     *
     * @param parcelable Super state
     */
    public ProgressSavedState(Parcelable parcelable) {
        super(parcelable);
    }

    @Override // android.view.AbsSavedState, android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        // Fields follow the super state in a fixed order: fraction, then selectedIndex. The parcel
        // constructor reads them in that same order, so the two must change together.
        super.writeToParcel(parcel, i);
        parcel.writeFloat(this.fraction);
        parcel.writeInt(this.selectedIndex);
    }

    /**
     * Constructor for Parcelable.Creator.
     *
     * @param parcel Parcel containing saved state
     */
    public ProgressSavedState(Parcel parcel) {
        // This class's loader is used to read the nested super state.
        super((Parcelable) parcel.readParcelable(ProgressSavedState.class.getClassLoader()));
        this.fraction = parcel.readFloat();
        this.selectedIndex = parcel.readInt();
    }
}
