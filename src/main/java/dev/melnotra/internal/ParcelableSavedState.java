package dev.melnotra.internal;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableSavedState extends SavedStateBase {
    public static final Parcelable.Creator<ParcelableSavedState> CREATOR = new SavedStateCreator(11);
    public Parcelable savedParcelable;

    public ParcelableSavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        // With no loader supplied, the loader of androidx.recyclerview.widget.j is used to read
        // the stored Parcelable.
        classLoader = classLoader == null ? androidx.recyclerview.widget.j.class.getClassLoader() : classLoader;
        // Read order must mirror writeToParcel: superclass state first, then this Parcelable.
        this.savedParcelable = parcel.readParcelable(classLoader);
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeParcelable(this.savedParcelable, 0);
    }

    public ParcelableSavedState(Parcelable parcelable) {
        super(parcelable);
    }
}
