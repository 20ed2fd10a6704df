/*
 * Extends Parcelable, adding only the string constant NULL.
 */
package dev.melnotra.internal;

import android.os.Parcelable;

public interface SafeParcelable extends Parcelable
{
    String NULL = "SAFE_PARCELABLE_NULL_STRING";
}
