package dev.melnotra.internal;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creator of saved view states, told apart by kind: 11 ParcelableSavedState, 12 ProgressSavedState.
 */
public final class SavedStateCreator implements Parcelable.ClassLoaderCreator {
    public final int kind;

    public SavedStateCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel in, ClassLoader loader) {
        return kind == 11 ? new ParcelableSavedState(in, loader) : new ProgressSavedState(in);
    }

    @Override
    public Object createFromParcel(Parcel in) {
        return createFromParcel(in, null);
    }

    @Override
    public Object[] newArray(int size) {
        return kind == 11 ? new ParcelableSavedState[size] : new ProgressSavedState[size];
    }
}
