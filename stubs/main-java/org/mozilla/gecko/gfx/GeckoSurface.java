/*
 * Stand-in for GeckoView's org.mozilla.gecko.gfx.GeckoSurface (GeckoView is not on Maven Central):
 * a parcelable surface handle, written and read as its id.
 */
package org.mozilla.gecko.gfx;

import android.os.Parcel;
import android.os.Parcelable;

public final class GeckoSurface implements Parcelable {
    public static final Parcelable.Creator<GeckoSurface> CREATOR = new Parcelable.Creator<GeckoSurface>() {
        @Override
        public GeckoSurface createFromParcel(Parcel in) {
            return new GeckoSurface(in.readInt());
        }

        @Override
        public GeckoSurface[] newArray(int size) {
            return new GeckoSurface[size];
        }
    };

    public final int handle;

    public GeckoSurface(int handle) {
        this.handle = handle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(handle);
    }
}
