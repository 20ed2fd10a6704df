/*
 * Parcelable record pairing an id and a GeckoSurface with a width and height. writeToParcel and
 * the Parcel constructor must keep the same field order of id, surface, width and height, because
 * the surface is written and read inline between the other fields.
 */
package dev.melnotra.internal;

import android.os.Parcel;
import android.os.Parcelable;

import org.mozilla.gecko.gfx.GeckoSurface;

public final class SurfaceInfo implements Parcelable {
    public static final Parcelable.Creator<SurfaceInfo> CREATOR = new IndexedParcelCreator(19);
    public final int height;
    public final long id;
    public final GeckoSurface surface;
    public final int width;

    public SurfaceInfo(long id, GeckoSurface surface, int width, int height) {
        this.id = id;
        this.surface = surface;
        this.width = width;
        this.height = height;
    }

    @Override
    public final int describeContents() {
        // Returning 0 reports that no file descriptors are among the flattened contents.
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        this.surface.writeToParcel(dest, flags);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
    }

    public SurfaceInfo(Parcel in) {
        this.id = in.readLong();
        this.surface = GeckoSurface.CREATOR.createFromParcel(in);
        this.width = in.readInt();
        this.height = in.readInt();
    }
}
