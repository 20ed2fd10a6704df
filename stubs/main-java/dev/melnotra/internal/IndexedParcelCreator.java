package dev.melnotra.internal;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator shared by several types, told apart by kind (19: SurfaceInfo).
 */
public final class IndexedParcelCreator implements Parcelable.Creator {
    public final int kind;

    public IndexedParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel in) {
        return new SurfaceInfo(in);
    }

    @Override
    public Object[] newArray(int size) {
        return new SurfaceInfo[size];
    }
}
